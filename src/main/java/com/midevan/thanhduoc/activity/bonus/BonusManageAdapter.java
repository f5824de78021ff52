/*
 * Inflates item_bonus_manage for a fixed two rows, with no data behind them. Each holder looks up
 * the product text, PV number text and save button, but bind sets nothing, so rows show what the
 * layout defines.
 */
package com.midevan.thanhduoc.activity.bonus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.midevan.thanhduoc.R;

public class BonusManageAdapter extends RecyclerView.Adapter<BonusManageAdapter.BonusManageHolder> {

    @NonNull
    @Override
    public BonusManageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BonusManageHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bonus_manage, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BonusManageHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // Always two rows, whatever the position or data.
        return 2;
    }

    class BonusManageHolder extends RecyclerView.ViewHolder{

        TextView tvSelectProduct, tvNumberPV;
        Button btnSave;

        public BonusManageHolder(@NonNull View itemView) {
            super(itemView);
            tvSelectProduct = itemView.findViewById(R.id.tv_select_product);
            tvNumberPV = itemView.findViewById(R.id.tv_number_pv);
            btnSave = itemView.findViewById(R.id.btn_save);
        }

        void bind(int position){

        }
    }
}
