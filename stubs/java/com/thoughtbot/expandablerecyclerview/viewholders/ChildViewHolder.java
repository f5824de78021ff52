/*
 * Stand-in for com.thoughtbot.expandablerecyclerview (expandable groups in a RecyclerView),
 * which no package registry serves here. A small working replacement with just what the app uses.
 */
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a child row.
 */
public class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
