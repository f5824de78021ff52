/*
 * Binds a list of cart products to rows inflated from item_cart, showing image, name, prices and
 * quantity. In BOOK mode a row shows the quantity picker and delete button and reports edits to
 * the listener. In VIEW mode the count is plain text. canChangeValue gates picker gestures, delete
 * taps and row taps, but not count-change reports. Both settings are read inside bind, so a change
 * only shows on rows bound after it.
 */
package com.midevan.thanhduoc.activity.cart.user_card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.cache.ImageLoader;
import com.midevan.thanhduoc.custom_view.PickupOrderView;
import com.midevan.thanhduoc.model.Product;
import com.midevan.thanhduoc.utils.CommonUtil;

import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartHolder> {
    private List<Product> mList;
    private OnCartItemClickListener listener;
    /**
     * Defaults to the editable BOOK layout unless setType_view is called.
     */
    private TYPE_VIEW type_view = TYPE_VIEW.BOOK;
    /**
     * Starts false, so delete and row taps are ignored and picker gestures are off until
     * setCanChangeValue(true).
     */
    private boolean canChangeValue;

    public CartAdapter(List<Product> mList, OnCartItemClickListener listener) {
        this.mList = mList;
        this.listener = listener;
    }

    public void setType_view(TYPE_VIEW type_view) {
        this.type_view = type_view;
    }

    public void setCanChangeValue(boolean canChangeValue) {
        this.canChangeValue = canChangeValue;
    }

    @Override
    public CartHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CartHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart, parent, false));
    }

    @Override
    public void onBindViewHolder(CartHolder holder, int position) {
        holder.bind(mList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a NullPointerException.
        return mList == null ? 0 : mList.size();
    }


    class CartHolder extends RecyclerView.ViewHolder {
        ImageView imvProduct, imvDelete;
        TextView tvName, tvPrice, tvCount, tvPriceOld, tvTotalPrice;
        CheckBox cbProduct;
        PickupOrderView edtCount;
        LinearLayout llPickup;

        CartHolder(View itemView) {
            super(itemView);
            this.imvDelete = itemView.findViewById(R.id.imv_delete);
            this.imvProduct = itemView.findViewById(R.id.imv_product);
            this.tvName = itemView.findViewById(R.id.tv_name);
            this.edtCount = itemView.findViewById(R.id.pk_cout_order);
            this.cbProduct = itemView.findViewById(R.id.cb_product);
            this.tvPrice = itemView.findViewById(R.id.tv_price);
            this.tvCount = itemView.findViewById(R.id.tv_count);
            this.tvPriceOld = itemView.findViewById(R.id.tv_price_old);
            this.llPickup = itemView.findViewById(R.id.ll_pickup);
            this.tvTotalPrice = itemView.findViewById(R.id.tv_price_total);
        }

        /**
         * Holders are recycled, so every bind sets visibility in both branches and registers fresh
         * listeners. Otherwise a row would keep the previous product's state and handlers.
         */
        void bind(Product product) {
            ImageLoader.load(product.getImageUrl(), 0, 0, this.imvProduct);
            this.tvName.setText(product.getName());
            this.edtCount.setCount(product.getCountPicker());
            this.edtCount.setCanGesture(canChangeValue);
            tvPriceOld.setText(CommonUtil.formatPrice(product.getPriceOld()));
            // A price of 0 shows the contact string in both the unit and total price fields
            // instead of a formatted zero.
            if (product.getPrice() == 0) {
                tvTotalPrice.setText(R.string.contact);
                tvPrice.setText(R.string.contact);
            } else {
                tvPrice.setText(CommonUtil.formatPrice(product.getPrice()));
                tvTotalPrice.setText(CommonUtil.formatPrice(product.totalPrice()));
            }
            // The old price appears only when it differs from the current one. For example, old
            // 100000 and price 80000 makes it visible, while 80000 and 80000 hides it.
            if (product.getPriceOld() != product.getPrice()) {
                tvPriceOld.setVisibility(View.VISIBLE);
            } else {
                tvPriceOld.setVisibility(View.GONE);
            }
            if (type_view == TYPE_VIEW.BOOK) {
                llPickup.setVisibility(View.VISIBLE);
                imvDelete.setVisibility(View.VISIBLE);
                tvCount.setVisibility(View.GONE);

                // The listener captures the product bound here, so a tap always refers to this
                // row's current item.
                imvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null && canChangeValue) {
                            listener.onClickDeleteItem(product);
                        }
                    }
                });
                edtCount.setEvent(new PickupOrderView.OnPickerCountChange() {
                    @Override
                    public void onValueChange(int count) {
                        if (listener != null) {
                            // Only real changes are reported. If the stored count is 3 and the
                            // picker reports 3, no call is made. Unlike delete, this path does not
                            // check canChangeValue.
                            if (count != product.getCountPicker()) {
                                listener.onChangeCount(product, count);
                            }
                        }
                    }
                });
            } else {
                // VIEW mode hides the editing controls and shows the count as read-only text.
                llPickup.setVisibility(View.GONE);
                imvDelete.setVisibility(View.GONE);
                tvCount.setVisibility(View.VISIBLE);
                tvCount.setText(String.valueOf(product.getCountPicker()));
            }
            // Row taps reach the listener only while canChangeValue is true.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && canChangeValue) {
                        listener.onClickCart(product);
                    }
                }
            });
        }
    }

    /**
     * Each callback receives the bound Product. onChangeCount also gets the picker's new value
     * while the product still holds the old count.
     */
    public interface OnCartItemClickListener {
        void onClickCart(Product product);

        void onClickDeleteItem(Product product);

        void onChangeCount(Product product, int pickerValue);
    }

    public enum TYPE_VIEW {
        /**
         * BOOK shows editable quantity and delete controls; VIEW shows a read-only count.
         */
        BOOK, VIEW
    }

}
