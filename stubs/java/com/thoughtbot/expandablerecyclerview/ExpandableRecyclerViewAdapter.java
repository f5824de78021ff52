/*
 * Stand-in for com.thoughtbot.expandablerecyclerview (expandable groups in a RecyclerView),
 * which no package registry serves here. A small working replacement with just what the app uses.
 */
package com.thoughtbot.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

/**
 * Shows a list of groups, each followed by its children while it is expanded. Groups start
 * collapsed; clicking a group row toggles it. Positions are "flat": the index of the row in the
 * RecyclerView, counting groups and the children of expanded groups.
 */
@SuppressWarnings("rawtypes")
public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int CHILD = 1;
    public static final int GROUP = 2;

    private final List<? extends ExpandableGroup> groups;
    private final boolean[] expanded;

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expanded = new boolean[groups == null ? 0 : groups.size()];
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == GROUP) {
            return onCreateGroupViewHolder(parent, viewType);
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] groupAndChild = unflatten(position);
        ExpandableGroup group = groups.get(groupAndChild[0]);
        if (groupAndChild[1] < 0) {
            GVH groupHolder = (GVH) holder;
            groupHolder.setOnGroupClickListener(this::toggleGroup);
            onBindGroupViewHolder(groupHolder, position, group);
        } else {
            onBindChildViewHolder((CVH) holder, position, group, groupAndChild[1]);
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < expanded.length; i++) {
            count += 1 + visibleChildCount(i);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return unflatten(position)[1] < 0 ? GROUP : CHILD;
    }

    /**
     * Expands or collapses the group shown at flatPosition (ignored for a child row).
     *
     * @return true if the group is expanded afterwards
     */
    public boolean toggleGroup(int flatPosition) {
        int[] groupAndChild = unflatten(flatPosition);
        int groupIndex = groupAndChild[0];
        if (groupAndChild[1] >= 0) {
            return expanded[groupIndex];
        }
        int childCount = groups.get(groupIndex).getItemCount();
        if (expanded[groupIndex]) {
            expanded[groupIndex] = false;
            notifyItemChanged(flatPosition);
            if (childCount > 0) {
                notifyItemRangeRemoved(flatPosition + 1, childCount);
            }
        } else {
            expanded[groupIndex] = true;
            notifyItemChanged(flatPosition);
            if (childCount > 0) {
                notifyItemRangeInserted(flatPosition + 1, childCount);
            }
        }
        return expanded[groupIndex];
    }

    private int visibleChildCount(int groupIndex) {
        return expanded[groupIndex] ? groups.get(groupIndex).getItemCount() : 0;
    }

    /**
     * @return {groupIndex, childIndex}, childIndex -1 for the group row itself
     */
    private int[] unflatten(int flatPosition) {
        int remaining = flatPosition;
        for (int i = 0; i < expanded.length; i++) {
            if (remaining == 0) {
                return new int[]{i, -1};
            }
            remaining--;
            int children = visibleChildCount(i);
            if (remaining < children) {
                return new int[]{i, remaining};
            }
            remaining -= children;
        }
        throw new IndexOutOfBoundsException("flat position " + flatPosition + " of " + getItemCount());
    }
}
