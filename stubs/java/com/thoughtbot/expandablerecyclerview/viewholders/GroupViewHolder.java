/*
 * Stand-in for com.thoughtbot.expandablerecyclerview (expandable groups in a RecyclerView),
 * which no package registry serves here. A small working replacement with just what the app uses.
 */
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a group row. By default a click on its itemView toggles the group; the adapter
 * installs that listener before every onBindGroupViewHolder, so a subclass may replace it there.
 */
public class GroupViewHolder extends RecyclerView.ViewHolder {

    public GroupViewHolder(View itemView) {
        super(itemView);
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        itemView.setOnClickListener(listener == null ? null : v -> {
            int flatPosition = getBindingAdapterPosition();
            if (flatPosition != RecyclerView.NO_POSITION) {
                listener.onGroupClick(flatPosition);
            }
        });
    }

    public interface OnGroupClickListener {
        void onGroupClick(int flatPosition);
    }
}
