/*
 * Shows sell orders for a date range and status filter, 20 rows per page, with the admin flag
 * fixed by createInstance. The fragment keeps the rows, the paging offset, the status and the
 * flag. The presenter holds the dates and chooses the endpoint from the flag. A reload resets the
 * offset so the next answer replaces the list. Tapping a row opens its detail screen, which
 * reports status changes through onChangeStatus.
 */
package com.midevan.thanhduoc.activity.history.sell;

import android.os.Bundle;

import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.activity.cart.admin.CartAdminDetail;
import com.midevan.thanhduoc.activity.history.BaseHistoryFragment;
import com.midevan.thanhduoc.activity.history.HistoryActivity;
import com.midevan.thanhduoc.activity.history.HistoryAdminAdapter;
import com.midevan.thanhduoc.base.type.OrderStatus;
import com.midevan.thanhduoc.custom_view.endless_recycler.EndlessRecyclerView;
import com.midevan.thanhduoc.model.BaseItemSpinner;
import com.midevan.thanhduoc.model.Order;
import com.midevan.thanhduoc.utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SellHistoryFragment extends BaseHistoryFragment implements ISellHistoryContract.IOrderHistoryView, CartAdminDetail.CartAdminCallback {
    private SellHistoryPresenter mPresenter = new SellHistoryPresenter();
    private List<Order> historySells;
    private HistoryAdminAdapter historyAdminAdapter;
    private static final String KEY_IS_ADMIN = "KEY_IS_ADMIN";
    private int offset = 0;
    private int filterStatus = OrderStatus.PENDDING;
    private boolean isAdmin = false;

    public static SellHistoryFragment createInstance( boolean isAdmin) {
        Bundle bundle = new Bundle();
        // The flag travels in the fragment arguments and is read back in onCreate.
        bundle.putBoolean(KEY_IS_ADMIN, isAdmin);
        SellHistoryFragment historyFragment = new SellHistoryFragment();
        historyFragment.setArguments(bundle);

        return historyFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments isAdmin stays false, so requests go to the non-admin endpoint.
        if (getArguments() != null) {
            isAdmin = getArguments().getBoolean(KEY_IS_ADMIN, false);
        }

        mPresenter.onCreate();
        // Attaching must come before any request, because the presenter calls showLoading and its
        // callbacks on this view.
        mPresenter.onAttach(this);
    }

    @Override
    protected void initData() {
        historySells = new ArrayList<>();

        historyAdminAdapter = new HistoryAdminAdapter(historySells, (position) -> {
            initClickItemHistoryAdmin(position);
        });

        rcvHistory.setAdapter(historyAdminAdapter);
        mPresenter.getOrderHistorySell(DateUtil.formatDate(mPresenter.getDatePicker(), "yyyy-MM-dd"), DateUtil.formatDate(mPresenter.getDatePickerEnd(), "yyyy-MM-dd"),
                filterStatus, 20, offset, false, isAdmin);

        // Load-more passes loadMore true, so no loading indicator is shown. It uses the offset
        // left by the last answer.
        rcvHistory.setOnLoadMoreListener((view) -> {
            mPresenter.getOrderHistorySell(DateUtil.formatDate(mPresenter.getDatePicker(), "yyyy-MM-dd"), DateUtil.formatDate(mPresenter.getDatePickerEnd(), "yyyy-MM-dd"),
                    filterStatus, 20, offset, true, isAdmin);
        });
    }

    private void initClickItemHistoryAdmin(int position) {
        // The whole Order is handed to the detail screen. This fragment registers to hear status
        // changes made there.
        CartAdminDetail adminDetail = CartAdminDetail.createInstance(historySells.get(position));
        adminDetail.setCallback(SellHistoryFragment.this);
        ((HistoryActivity) getActivityOf()).startFragmentAndHideToolbar(getString(R.string.order_detail_title), true, adminDetail, "LIST_SELL");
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
        // An offset of 0 makes the presenter request page 1 and makes notifySellOrder clear the
        // old rows.
        offset = 0;
        mPresenter.getOrderHistorySell(DateUtil.formatDate(mPresenter.getDatePicker(), "yyyy-MM-dd"), DateUtil.formatDate(mPresenter.getDatePickerEnd(), "yyyy-MM-dd"),
                filterStatus, 20, offset, false, isAdmin);
    }

    @Override
    protected void onChangeFilter(BaseItemSpinner baseItemSpinner) {
        // Choosing the current status again does nothing.
        if (filterStatus != baseItemSpinner.getIdSP()) {
            filterStatus = baseItemSpinner.getIdSP();
            onMustBeReload();
        }
    }

    @Override
    public void notifySellOrder(List<Order> orders) {
        // A zero offset marks a fresh first page, so earlier rows are dropped before the new ones
        // are added.
        if (offset == 0) {
            historySells.clear();
        }

        if (orders.size() > 0) {
            int itemCount = orders.size();
            historySells.addAll(orders);
            historyAdminAdapter.notifyItemRangeChanged(offset, itemCount);
            // Fewer than 20 rows means the last page. For example, offset 40 with 5 rows returned
            // gives offset 45 and paging done. Exactly 20 rows keeps load-more on.
            if (itemCount < 20) {
                offset += itemCount;
                rcvHistory.setLoading(EndlessRecyclerView.ScrollType.DONE);
            } else {
                offset += 20;
                rcvHistory.setLoading(EndlessRecyclerView.ScrollType.IN_PROGRESS);
            }
        } else {
            // An empty answer also stops further load-more requests.
            rcvHistory.setLoading(EndlessRecyclerView.ScrollType.DONE);
        }
    }

    @Override
    public void notifyGetHistoryFail(String message) {
        showToast(message);
    }

    @Override
    public void onDestroy() {
        mPresenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void onChangeStatus(Order order, int statusPushButton) {
        // The adapter matches rows by string id, so the order's numeric id is converted first.
        historyAdminAdapter.updateItemWithID(String.valueOf(order.getId()), statusPushButton);
    }
}
