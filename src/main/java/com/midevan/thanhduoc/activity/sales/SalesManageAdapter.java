/*
 * Fills the inventory list with item_inventory rows. Each row's holder looks up its product-name
 * and count text views once, when the row is created, and binding passes only the row position.
 */
package com.midevan.thanhduoc.activity.sales;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.midevan.thanhduoc.R;

public class SalesManageAdapter extends RecyclerView.Adapter<SalesManageAdapter.InventoryHolder> {

    @NonNull
    @Override
    public InventoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView add the row to the parent itself.
        return new InventoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inventory,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull InventoryHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // The count is the constant 10, so the list always shows ten rows.
        return 10;
    }

    class InventoryHolder extends RecyclerView.ViewHolder {
        TextView tvProductName;
        TextView tvCount;

        public InventoryHolder(@NonNull View itemView) {
            super(itemView);
            tvProductName   =   itemView.findViewById(R.id.tv_product_name);
            tvCount         =   itemView.findViewById(R.id.tv_count);
        }

        void bind(int pos){}
    }
}
