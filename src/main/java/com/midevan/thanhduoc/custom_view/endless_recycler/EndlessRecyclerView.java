package com.midevan.thanhduoc.custom_view.endless_recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that asks for the next page when its last visible row comes within
 * {@link #VISIBLE_THRESHOLD} rows of the end.
 * <p>
 * After each page the caller calls {@link #setLoading(ScrollType)}: IN_PROGRESS (a full page came,
 * there may be more) arms it again, DONE (a short page) stops it until the next IN_PROGRESS. It is
 * idle until the first IN_PROGRESS. While one load runs (between onLoadMore and setLoading) no
 * other is asked for.
 */
public class EndlessRecyclerView extends RecyclerView {
    private static final int VISIBLE_THRESHOLD = 3;

    private OnLoadMoreListener onLoadMoreListener;
    private ScrollType state = ScrollType.DONE;
    private boolean loading = false;

    public EndlessRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /** Also shows what the list now holds: a new page, a shorter reload or an empty one. */
    public void setLoading(ScrollType state) {
        this.state = state;
        this.loading = false;
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    private void checkLoadMore() {
        if (onLoadMoreListener == null || loading || state != ScrollType.IN_PROGRESS) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        int itemCount = layoutManager == null ? 0 : layoutManager.getItemCount();
        if (itemCount == 0) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (lastVisible != NO_POSITION && lastVisible + VISIBLE_THRESHOLD >= itemCount - 1) {
            loading = true;
            onLoadMoreListener.onLoadMore(this);
        }
    }

    public enum ScrollType {
        IN_PROGRESS, DONE
    }

    public interface OnLoadMoreListener {
        void onLoadMore(EndlessRecyclerView recyclerView);
    }
}
