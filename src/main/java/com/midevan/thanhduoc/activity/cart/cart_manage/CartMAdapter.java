/*
 * Binds a list of orders to RecyclerView rows showing customer avatar and name, order id, price,
 * update date and payment status. Row clicks go to an optional listener with the clicked order. A
 * null list is treated as empty.
 */
package com.midevan.thanhduoc.activity.cart.cart_manage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midevan.thanhduoc.MainApplication;
import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.cache.ImageLoader;
import com.midevan.thanhduoc.model.Order;
import com.midevan.thanhduoc.utils.CommonUtil;
import com.midevan.thanhduoc.utils.DateUtil;

import java.util.Calendar;
import java.util.List;

public class CartMAdapter extends RecyclerView.Adapter<CartMAdapter.CartMHolder> {
    private List<Order> mList;
    private OnCartMOnClickListener listener;

    /**
     * The list is kept by reference, so later changes to it show after a notify call.
     */
    public CartMAdapter(List<Order> mList, OnCartMOnClickListener l) {
        this.mList = mList;
        this.listener = l;
    }

    @Override
    public CartMHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CartMHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cart_manage, parent, false));
    }

    @Override
    public void onBindViewHolder(CartMHolder holder, int position) {
        holder.bind(mList.get(position));
    }

    @Override
    public int getItemCount() {
        // Null list counts as zero rows instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    class CartMHolder extends RecyclerView.ViewHolder {
        TextView tvPerson, tvMaHD, tvPrice, tvStatus;
        ImageView imvPerson;
        /**
         * One Calendar per holder, reused on every bind for date formatting.
         */
        Calendar cal = Calendar.getInstance();
        TextView tvDate;
        private String[] dayOfWeeds;


        CartMHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvPerson = itemView.findViewById(R.id.tv_name);
            tvMaHD = itemView.findViewById(R.id.tv_ma_hd);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvStatus = itemView.findViewById(R.id.tv_status);
            imvPerson = itemView.findViewById(R.id.imv_person);
            // Day-name strings are loaded once per holder, not on every bind.
            dayOfWeeds = itemView.getContext().getResources().getStringArray(R.array.day_of_weeds);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is read at click time because rows move; NO_POSITION appears while
                    // the adapter is mid-update, and such clicks are ignored.
                    int position = getAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) listener.onClickCartM(mList.get(position));
                }
            });
        }

        void bind(Order order) {
            // Both fallback images are the same toolbar user icon.
            ImageLoader.load(order.getUser().getAvatarSrc(), R.drawable.ic_user_toolbar, R.drawable.ic_user_toolbar, imvPerson);
            try {
                // Parses updatedAt with the given pattern; any exception, such as a different
                // format, falls back to showing the raw string.
                tvDate.setText(DateUtil.formatDateHeader(dayOfWeeds, cal, order.getUpdatedAt(), "yyyy-MM-dd HH:mm:ss"));
            } catch (Exception e) {
                tvDate.setText(order.getUpdatedAt());
            }
            tvPrice.setText(CommonUtil.currencyVnd(order.getPrice()));
            tvMaHD.setText(String.valueOf(order.getId()));
            tvPerson.setText(order.getUser().getFullName());

            //status pay
            tvStatus.setText(order.getStatusPayment() == 1 ? itemView.getContext().getString(R.string.paied) :
                    itemView.getContext().getString(R.string.unpaid));
            // statusPayment 1 gives the paid label and main-color background; any other value,
            // e.g. 0, gives unpaid on red.
            tvStatus.setBackground(order.getStatusPayment() == 1 ?
                    MainApplication.getAppComponent().getApplication().getDrawable(R.drawable.bg_radius_main_2dp) :
                    MainApplication.getAppComponent().getApplication().getDrawable(R.drawable.bg_radius_red_2dp)
            );


        }
    }

    public interface OnCartMOnClickListener {
        void onClickCartM(Order order);
    }
}
