/*
 * Holds the chosen start and end dates for the sell history filter and turns a fragment's request
 * into a paged order API call. Unset dates default on first read to the start of the current month
 * and to the current date, and are then stored. The admin flag chooses between getAllOrder and
 * getAllOrderDistribute. Both get the same arguments, with the status sent as a string, and both
 * report to the view only while it is attached.
 */
package com.midevan.thanhduoc.activity.history.sell;

import com.midevan.thanhduoc.base.BasePresenter;
import com.midevan.thanhduoc.data.rest.network.ANError;
import com.midevan.thanhduoc.data.rest.network.ApiCallback;
import com.midevan.thanhduoc.data.rest.response.order_admin.OrderResponse;
import com.midevan.thanhduoc.utils.DateUtil;

import java.util.Calendar;
import java.util.Date;

public class SellHistoryPresenter extends BasePresenter<ISellHistoryContract.IOrderHistoryView> implements ISellHistoryContract.IOrderHistoryPresenter {
    private Date dateFilter;
    private Date dateFilterEnd;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public void setDatePick(Date date) {
        dateFilter = date;
    }

    /**
     * The default is stored, so later reads and getCalendar return the same date until setDatePick
     * replaces it.
     */
    public Date getDatePicker() {
        if (dateFilter == null) {
            dateFilter = DateUtil.getStartMonth(new Date());
        }

        return dateFilter;
    }

    public void setDatePickEnd(Date dateFilterEnd) {
        this.dateFilterEnd = dateFilterEnd;
    }

    public Date getDatePickerEnd() {
        if (dateFilterEnd == null) {
            dateFilterEnd = DateUtil.getCurrentDate();
        }

        return dateFilterEnd;
    }

    public Calendar getCalendar() {
        return DateUtil.getCalendar(getDatePicker());
    }

    public Calendar getCalendarEnd() {
        return DateUtil.getCalendar(getDatePickerEnd());
    }

    @Override
    public void getOrderHistorySell(String startDate, String endDate, int status, int limit, int offset, boolean loadMore, boolean isAdmin) {
        // Only first-page and reload requests show the loading indicator. Load-more relies on the
        // list's own loading state.
        if (!loadMore) {
            getView().showLoading();
        }

        // Converts the row offset to a 1-based page of 20: offset 0 gives page 1, offset 20 gives
        // page 2, and offset 45 gives page 3.
        int page = offset / 20 + 1;
        if (isAdmin) {
            getApiManager().getAllOrder(null, startDate, endDate, String.valueOf(status), limit, page, new ApiCallback<OrderResponse>() {
                @Override
                public void success(OrderResponse response) {
                    // Replies arriving after the fragment detached are dropped.
                    if (!isAttachView())
                        return;

                    getView().hideLoading();
                    // A null orders list leaves the view without a notice, so its rows and offset
                    // stay as they were.
                    if (response.getData().getOrders() != null)
                        getView().notifySellOrder(response.getData().getOrders());
                }

                @Override
                public void fail(ANError error) {
                    if (!isAttachView())
                        return;

                    getView().hideLoading();
                    // Errors go to the view's general showErrorApi handler.
                    getView().showErrorApi(error.getMessage());
                }
            });
        } else {
            getApiManager().getAllOrderDistribute(null, startDate, endDate, String.valueOf(status), limit, page, new ApiCallback<OrderResponse>() {
                @Override
                public void success(OrderResponse response) {
                    // Same attach check as the admin branch, so a late reply is ignored.
                    if (!isAttachView())
                        return;

                    getView().hideLoading();
                    if (response.getData().getOrders() != null)
                        getView().notifySellOrder(response.getData().getOrders());
                }

                @Override
                public void fail(ANError error) {
                    if (!isAttachView())
                        return;

                    getView().hideLoading();
                    // This branch also reports failures through showErrorApi.
                    getView().showErrorApi(error.getMessage());
                }
            });
        }
    }
}
