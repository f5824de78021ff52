/*
 * Supplies the drawer menu to an expandable RecyclerView: each DrawerItem is a group, and the
 * entries from its getItems are its children, all inflated from item_drawer. Group and child
 * holders bind the same way: a title, an icon only when its resource id is nonzero, an arrow only
 * when the item has children, and a hidden item collapsed to zero size. Taps reach the
 * EventClickDrawer callback that the activity supplies, except on groups with children, which keep
 * the library's expand/collapse handling.
 */
package com.midevan.thanhduoc.activity.drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.cache.ImageLoader;
import com.midevan.thanhduoc.model.DrawerItem;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

/**
 * The first type parameter holds group rows and the second holds child rows.
 */
public class DrawerAdapter extends ExpandableRecyclerViewAdapter<DrawerAdapter.DrawerHolder, DrawerAdapter.DrawerHolderChild> {

    private List<DrawerItem> mList;
    private Context context;
    private EventClickDrawer eventClickDrawer;


    /**
     * The base adapter receives the same list as its groups, so each entry must be a DrawerItem
     * for the casts in the bind methods to hold.
     */
    public DrawerAdapter(List<DrawerItem> list, Context context, EventClickDrawer eventClickDrawer) {
        super(list);
        mList = list;
        this.context = context;
        this.eventClickDrawer = eventClickDrawer;
    }

    @NonNull
    @Override
    public DrawerHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return new DrawerHolder(LayoutInflater.from(context).inflate(R.layout.item_drawer, parent, false));
    }

    @NonNull
    @Override
    public DrawerHolderChild onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // Children reuse the group row layout, so both holder types look up the same view ids.
        return new DrawerHolderChild(LayoutInflater.from(context).inflate(R.layout.item_drawer, parent, false));
    }

    @Override
    public void onBindChildViewHolder(DrawerHolderChild holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // The child at childIndex of the group goes into bind, which takes a DrawerItem, so a
        // group's children must also be DrawerItems.
        holder.bind(((DrawerItem) group).getItems().get(childIndex));
    }


    @Override
    public void onBindGroupViewHolder(DrawerHolder holder, int flatPosition, ExpandableGroup group) {
        holder.bind((DrawerItem) group);
    }


    class DrawerHolder extends GroupViewHolder {
        TextView tvTitle;
        ImageView imv_icon;
        ImageView icon_arrow;

        DrawerHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_name);
            imv_icon = itemView.findViewById(R.id.imv_icon);
            icon_arrow = itemView.findViewById(R.id.icon_arrow);

        }

        void bind(DrawerItem item) {
            setVisibility(item.isVisible());
            tvTitle.setText(item.getTitle());
            // An icon id of 0 means no icon; the view is set to GONE so it takes no space in the
            // row.
            if (item.getIcon() != 0) {
                imv_icon.setVisibility(View.VISIBLE);
                ImageLoader.load(item.getIcon(), imv_icon);
            } else {
                imv_icon.setVisibility(View.GONE);
            }

            // A null child list and an empty one are treated alike: no arrow.
            if (item.getChildList() == null || item.getChildList().size() == 0) {
                icon_arrow.setVisibility(View.GONE);
            } else {
                icon_arrow.setVisibility(View.VISIBLE);
            }

            // Groups with children keep the expand/collapse click handling
            if (item.getChildList() == null || item.getChildList().size() == 0) {
                // Only leaf groups get this listener. The library's expand/collapse click is also
                // attached to itemView, so assigning a listener here would replace it.
                itemView.setOnClickListener(v -> {
                    if (eventClickDrawer != null) {
                        eventClickDrawer.onClickDrawer(item);
                    }
                });
            }

        }

        /**
         * Hidden rows get GONE plus zero width and height so they take no space in the list.
         * Visible rows restore WRAP_CONTENT and MATCH_PARENT because holders are recycled and a
         * previous bind may have zeroed them.
         */
        public void setVisibility(boolean isVisible) {
            // The cast holds because rows are inflated against the RecyclerView parent, which
            // gives them RecyclerView.LayoutParams.
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (isVisible) {
                param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                param.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                param.height = 0;
                param.width = 0;
            }
            itemView.setLayoutParams(param);
        }
    }

    class DrawerHolderChild extends ChildViewHolder {
        TextView tvTitle;
        ImageView imv_icon;
        ImageView icon_arrow;

        DrawerHolderChild(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_name);
            imv_icon = itemView.findViewById(R.id.imv_icon);
            icon_arrow = itemView.findViewById(R.id.icon_arrow);

        }

        void bind(DrawerItem item) {
            setVisibility(item.isVisible());
            tvTitle.setText(item.getTitle());
            if (item.getIcon() != 0) {
                imv_icon.setVisibility(View.VISIBLE);
                ImageLoader.load(item.getIcon(), imv_icon);
            } else {
                imv_icon.setVisibility(View.GONE);
            }

            if (item.getChildList() == null || item.getChildList().size() == 0) {
                icon_arrow.setVisibility(View.GONE);
            } else {
                icon_arrow.setVisibility(View.VISIBLE);
            }

            // Children have no expand behavior, so every child row reports its tap.
            itemView.setOnClickListener(v -> {
                if (eventClickDrawer != null) {
                    eventClickDrawer.onClickDrawer(item);
                }
            });
        }

        public void setVisibility(boolean isVisible) {
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (isVisible) {
                param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                param.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                param.height = 0;
                param.width = 0;
            }
            itemView.setLayoutParams(param);
        }
    }

    /**
     * The activity supplies this callback as a lambda; a null callback is allowed because each
     * click checks it first.
     */
    public interface EventClickDrawer {
        void onClickDrawer(DrawerItem drawerItem);
    }
}
