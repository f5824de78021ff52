/*
 * Stand-in for com.thoughtbot.expandablerecyclerview (expandable groups in a RecyclerView),
 * which no package registry serves here. A small working replacement with just what the app uses.
 */
package com.thoughtbot.expandablerecyclerview.models;

import java.util.List;

/**
 * A group with a title and its child items; null items means a group without children.
 */
public class ExpandableGroup<T> {
    private final String title;
    private final List<T> items;

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public List<T> getItems() {
        return items;
    }

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
