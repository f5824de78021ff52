/*
 * RecyclerView adapter that always shows two rows inflated from item_other_info; binding sets
 * nothing, so both rows show the layout as inflated.
 */
package com.midevan.thanhduoc.activity.ctv.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.midevan.thanhduoc.R;

public class OtherInfoAdapter extends RecyclerView.Adapter<OtherInfoAdapter.OtherInfoHolder> {

    @NonNull
    @Override
    public OtherInfoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with false gives the row the parent's layout params while leaving
        // attachment to RecyclerView.
        return new OtherInfoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_other_info, parent, false));
    }

    @Override
    public int getItemCount() {
        // Fixed at two rows; no data backs them.
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull OtherInfoHolder holder, int position) {

    }

    class OtherInfoHolder extends RecyclerView.ViewHolder {

        public OtherInfoHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
