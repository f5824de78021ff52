/*
 * Sends the statistics request through the API manager and keeps the chosen start and end dates
 * for the screen. Each date defaults to DateUtil.getCurrentDate when first read, so the getters
 * return a value even before any pick. Results go back to the attached view and are dropped if the
 * view has detached before the callback arrives.
 */
package com.midevan.thanhduoc.activity.analyze_order;

import com.midevan.thanhduoc.base.BasePresenter;
import com.midevan.thanhduoc.data.rest.network.ANError;
import com.midevan.thanhduoc.data.rest.network.ApiCallback;
import com.midevan.thanhduoc.data.rest.response.StatisticOrderResponse;
import com.midevan.thanhduoc.utils.DateUtil;

import java.util.Calendar;
import java.util.Date;

public class StatisticPresenter extends BasePresenter<IStatisticContract.IArticleView> implements IStatisticContract.IArticlePresenter {

  private Date dateFilter;
  private Date dateFilterEnd;

  @Override
  public void getStatistic(String strCode, String dateFilter, String dateFilterEnd, int limit, int offset, boolean isLoadMore) {
    if (!isLoadMore)
      getView().showLoading();
    // Converts the row offset to a page number counted from 1 in steps of 20. For example, offset
    // 0 gives page 1 and offset 40 gives page 3.
    int page = offset / 20 + 1;
    getApiManager().getAnalyze(strCode, dateFilter, dateFilterEnd, limit, page, new ApiCallback<StatisticOrderResponse>() {
      @Override
      public void success(StatisticOrderResponse response) {
        // The callback can arrive after the screen has gone, so it returns without touching the
        // view.
        if (!isAttachView())
          return;
        // A single response carries both the user's total and the member rows.
        getView().notifyGetStatisticSuccess(response.statisticOrderItem.userStatistic, response.statisticOrderItem.childStatistic.getDataes());
        getView().hideLoading();
      }

      @Override
      public void fail(ANError e) {
        if (!isAttachView())
          return;
        getView().hideLoading();
        getView().notifyGetStatisticFail(e.getMessage());
      }
    });
  }

  public Calendar getCalendar() {
    return DateUtil.getCalendar(getDatePicker());
  }
  public Calendar getCalendarEnd() {
    return DateUtil.getCalendar(getDatePickerEnd());
  }
  public void setDatePick(Date date) {
    this.dateFilter = date;
  }

  public Date getDatePicker() {
    if(dateFilter == null) {
      dateFilter = DateUtil.getCurrentDate();
    }
    return dateFilter;
  }
  public void setDatePickEnd(Date date) {
    this.dateFilterEnd = date;
  }

  public Date getDatePickerEnd() {
    if(dateFilterEnd == null) {
      dateFilterEnd =DateUtil.getCurrentDate();
    }
    return dateFilterEnd;
  }
}
