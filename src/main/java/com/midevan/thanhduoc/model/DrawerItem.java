/*
 * Models one entry in a navigation drawer built on the expandable RecyclerView library's
 * ExpandableGroup. Each entry has a title, an icon resource, a visibility flag and a DrawerType
 * value. It can also hold child entries, which the group shows when it expands.
 */
package com.midevan.thanhduoc.model;

import com.midevan.thanhduoc.base.type.DrawerType;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class DrawerItem extends ExpandableGroup<DrawerItem> {
    private String title;
    private DrawerType typeIntent;
    private boolean isVisible = true;
    private int icon;
    private List<DrawerItem> childList;

    /**
     * Leaf entry: super receives a null item list, so the group has no children, and icon stays 0.
     */
    public DrawerItem(String title, DrawerType typeIntent, boolean isVisible) {
        super(title, null);
        this.title = title;
        this.typeIntent = typeIntent;
        this.isVisible = isVisible;
    }

    /**
     * Leaf entry with an icon; like the first constructor, it leaves childList null.
     */
    public DrawerItem(String title, DrawerType typeIntent, boolean isVisible, int icon) {
        super(title, null);
        this.title = title;
        this.typeIntent = typeIntent;
        this.isVisible = isVisible;
        this.icon = icon;
    }

    /**
     * Only this constructor gives the group children; the same list goes to ExpandableGroup and to
     * childList, so both see any later change to it.
     */
    public DrawerItem(String title, DrawerType typeIntent, boolean isVisible, int icon, List<DrawerItem> childList) {
        super(title, childList);
        this.title = title;
        this.typeIntent = typeIntent;
        this.isVisible = isVisible;
        this.icon = icon;
        this.childList = childList;
    }

    public List<DrawerItem> getChildList() {
        return childList;
    }

    public int getIcon() {
        return icon;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public DrawerType getTypeIntent() {
        return typeIntent;
    }

    public boolean isVisible() {
        return isVisible;
    }
}
