/*
 * Shows the user's own order history for a date range and status filter, 20 rows per page. The
 * fragment keeps the rows, the paging offset and the status, while the presenter holds the dates
 * and calls the API. Answers come back through notifyListOrder or notifyGetHistoryFail. Tapping a
 * row opens its detail screen, which reports status changes back through onChangeStateOrder.
 */
package com.midevan.thanhduoc.activity.history.order;

import android.os.Bundle;
import android.util.Log;

import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.activity.cart.user_card.ListCartFragment;
import com.midevan.thanhduoc.activity.history.BaseHistoryFragment;
import com.midevan.thanhduoc.activity.history.CallbackChangeOrderListener;
import com.midevan.thanhduoc.activity.history.HistoryActivity;
import com.midevan.thanhduoc.activity.history.HistoryUserAdapter;
import com.midevan.thanhduoc.base.type.OrderStatus;
import com.midevan.thanhduoc.custom_view.endless_recycler.EndlessRecyclerView;
import com.midevan.thanhduoc.model.BaseItemSpinner;
import com.midevan.thanhduoc.model.History;
import com.midevan.thanhduoc.utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OrderHistoryFragment extends BaseHistoryFragment implements IOrderHistoryContract.IOrderHistoryView, CallbackChangeOrderListener {
    private OrderHistoryPresenter mPresenter = new OrderHistoryPresenter();
    private List<History> historyOrders;
    private HistoryUserAdapter historyUserAdapter;
    /**
     * Number of rows already loaded. It is the paging cursor for the next request and the start
     * position for adapter change notices, and it is reset to 0 on reload.
     */
    private int offset = 0;
    private int filterStatus = OrderStatus.PENDDING;

    public static OrderHistoryFragment createInstance() {
        return new OrderHistoryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter.onCreate();
        // The presenter calls showLoading and its callbacks on this view, so it must be attached
        // before any request is made.
        mPresenter.onAttach(this);
    }

    @Override
    protected void initData() {
        historyOrders = new ArrayList<>();

        historyUserAdapter = new HistoryUserAdapter(historyOrders, (position) -> {
            initClickItemHistoryUser(position);
        });

        rcvHistory.setAdapter(historyUserAdapter);
        mPresenter.getOrderHistoryOrder(DateUtil.formatDate(mPresenter.getDatePicker(), "yyyy-MM-dd"), DateUtil.formatDate(mPresenter.getDatePickerEnd(), "yyyy-MM-dd"),
                filterStatus, 20, offset, false);

        // Load-more requests pass loadMore true, so the presenter skips the loading indicator.
        // They also reuse the offset left by the last answer.
        rcvHistory.setOnLoadMoreListener((view) -> {
            mPresenter.getOrderHistoryOrder(DateUtil.formatDate(mPresenter.getDatePicker(), "yyyy-MM-dd"), DateUtil.formatDate(mPresenter.getDatePickerEnd(), "yyyy-MM-dd"),
                    filterStatus, 20, offset, true);
        });
    }

    private void initClickItemHistoryUser(int position) {
        Log.d("======", "here");
        ListCartFragment fragment = ListCartFragment.createInstance(String.valueOf(historyOrders.get(position).getId()));
        // Registering here lets status changes made on the detail screen update this list's row.
        fragment.setCallbackChangeOrderListener(this);
        ((HistoryActivity) getActivityOf()).startFragment(getString(R.string.order_detail_title),true , fragment, "LIST_ORDER");
    }

    @Override
    protected void onChooseStartDate(Date date) {
        mPresenter.setDatePick(date);
    }

    @Override
    protected void onChooseEndDate(Date date) {
        mPresenter.setDatePickEnd(date);
    }

    @Override
    protected Calendar getCalendarStart() {
        return mPresenter.getCalendar();
    }

    @Override
    protected Calendar getCalendarEnd() {
        return mPresenter.getCalendarEnd();
    }

    @Override
    protected void onMustBeReload() {
        // Resetting the offset first makes the presenter ask for page 1. It also makes
        // notifyListOrder drop the old rows when the answer arrives.
        offset = 0;
        mPresenter.getOrderHistoryOrder(DateUtil.formatDate(mPresenter.getDatePicker(), "yyyy-MM-dd"), DateUtil.formatDate(mPresenter.getDatePickerEnd(), "yyyy-MM-dd"),
                filterStatus, 20, offset, false);
    }

    @Override
    protected void onChangeFilter(BaseItemSpinner baseItemSpinner) {
        // Picking the status already in use does nothing, so no needless reload happens.
        if (filterStatus != baseItemSpinner.getIdSP()) {
            filterStatus = baseItemSpinner.getIdSP();
            onMustBeReload();
        }
    }

    @Override
    public void notifyListOrder(List<History> histories) {
        // An offset of 0 means this answer is a fresh first page, so earlier rows are dropped.
        if (offset == 0) {
            historyOrders.clear();
        }

        if (histories.size() > 0) {
            int itemCount = histories.size();
            historyOrders.addAll(histories);
            historyUserAdapter.notifyItemRangeChanged(offset, itemCount);
            // A short page means there are no more rows, so paging stops. For example, with offset
            // 20 and 7 rows returned, offset becomes 27 and loading is marked done. A full page of
            // 20 keeps load-more active.
            if (itemCount < 20) {
                offset += itemCount;
                rcvHistory.setLoading(EndlessRecyclerView.ScrollType.DONE);
            } else {
                offset += 20;
                rcvHistory.setLoading(EndlessRecyclerView.ScrollType.IN_PROGRESS);
            }
        } else {
            // An empty answer also ends paging. On a reload the old rows were already cleared
            // above.
            rcvHistory.setLoading(EndlessRecyclerView.ScrollType.DONE);
        }
    }

    @Override
    public void notifyGetHistoryFail(String message) {
        showToast(message);
    }

    @Override
    public void onDestroy() {
        // Detaching before the parent teardown makes pending callbacks see no attached view and
        // skip their updates.
        mPresenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void onChangeStateOrder(String id, int statusPushButton) {
        historyUserAdapter.updateItemWithID(id, statusPushButton);
    }
}
