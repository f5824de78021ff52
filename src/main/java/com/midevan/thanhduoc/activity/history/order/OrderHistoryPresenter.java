/*
 * Holds the start and end dates for the order history filter and turns a fragment's request into a
 * paged history API call. Unset dates default on first read to the start of the current month and
 * to the current date, and are then stored for later reads. Results reach the view only while it
 * is attached.
 */
package com.midevan.thanhduoc.activity.history.order;

import com.midevan.thanhduoc.base.BasePresenter;
import com.midevan.thanhduoc.data.rest.network.ANError;
import com.midevan.thanhduoc.data.rest.network.ApiCallback;
import com.midevan.thanhduoc.data.rest.response.HistoryResponse;
import com.midevan.thanhduoc.utils.DateUtil;

import java.util.Calendar;
import java.util.Date;

public class OrderHistoryPresenter extends BasePresenter<IOrderHistoryContract.IOrderHistoryView> implements IOrderHistoryContract.IOrderHistoryPresenter {
    private Date dateFilter;
    private Date dateFilterEnd;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public void setDatePick(Date date) {
        dateFilter = date;
    }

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
    public void getOrderHistoryOrder(String startDate, String endDate, int status, int limit, int offset, boolean loadMore) {
        // Only first-page and reload requests show the loading indicator.
        if (!loadMore) {
            getView().showLoading();
        }

        // The API is page-based with 20 rows per page, so the row offset becomes a 1-based page.
        // Offset 0 gives page 1, and offset 40 gives page 3.
        int page = offset / 20 + 1;
        getApiManager().history(startDate, endDate, status, limit, page, new ApiCallback<HistoryResponse>() {
            @Override
            public void success(HistoryResponse response) {
                // A reply that arrives after the fragment detached is dropped.
                if (!isAttachView())
                    return;

                getView().hideLoading();
                // When no history list is sent, the view gets no notice, so its rows and offset
                // stay unchanged.
                if (response.getDataResponse().getHistories() != null)
                    getView().notifyListOrder(response.getDataResponse().getHistories());
            }

            @Override
            public void fail(ANError error) {
                if (!isAttachView())
                    return;

                getView().hideLoading();
                getView().notifyGetHistoryFail(error.getMessage());
            }
        });
    }
}
