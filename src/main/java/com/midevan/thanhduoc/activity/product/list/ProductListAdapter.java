/*
 * Binds a list of products to cards showing name, price and image, and passes taps to a click
 * listener. The adapter holds the same list object the caller passed in, so callers change that
 * list and then notify the adapter themselves.
 */
package com.midevan.thanhduoc.activity.product.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.cache.ImageLoader;
import com.midevan.thanhduoc.custom_view.SquareImage;
import com.midevan.thanhduoc.model.Product;
import com.midevan.thanhduoc.utils.CommonUtil;

import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ProductHolder> {
    /**
     * The caller's list; a null list counts as empty in getItemCount.
     */
    private List<Product> mList;
    /**
     * May be null, in which case taps do nothing.
     */
    private OnProductClickListener event;

    ProductListAdapter(List<Product> list, OnProductClickListener event) {
        mList = list;
        this.event = event;
    }

    @NonNull
    @Override
    public ProductHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, parent, false);
        return new ProductHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductHolder holder, int position) {
        holder.bind(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
    
    class ProductHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvPrice;
        private SquareImage imvProduct;
        ProductHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            imvProduct = itemView.findViewById(R.id.imv_product);
        }
        
        void bind(Product product) {
            // The distribution price is shown when present, taken as an int through intValue;
            // otherwise the plain price is shown, both formatted by CommonUtil.currencyVnd.
            if (product.getDistribution_price() != null) {
                tvPrice.setText(CommonUtil.currencyVnd(product.getDistribution_price().intValue()));
            } else {
                tvPrice.setText(CommonUtil.currencyVnd(product.getPrice()));
            }
            tvName.setText(product.getName());
            ImageLoader.load(product.getImageUrl(), 0, 0, imvProduct);
            // The listener is set again on every bind, so a recycled holder reports the product it
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (event != null) {
                        event.onProductClicked(product);
                    }
                }
            });
        }
    }

    public interface OnProductClickListener {
        void onProductClicked(Product product);
    }
}
