/*
 * Shows order statistics for a date range as a paged list. The activity builds the views, passes
 * each query to StatisticPresenter, and receives the results through the IArticleView callbacks.
 * The first row of each fresh load is the total for the queried user, marked as leader, and member
 * rows follow it. The offset field is the shared paging cursor: every reload resets it to 0, each
 * successful page advances it, and the load-more listener reads it to request the next page.
 */
package com.midevan.thanhduoc.activity.analyze_order;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.base.BaseActivity;
import com.midevan.thanhduoc.custom_view.CustomToolbarTitle;
import com.midevan.thanhduoc.custom_view.endless_recycler.EndlessRecyclerView;
import com.midevan.thanhduoc.model.StatisticItem;
import com.midevan.thanhduoc.utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AnalyzeOrderActivity extends BaseActivity implements IStatisticContract.IArticleView {
    private StatisticAdapter statisticAdapter;
    private EditText edt_cmnd;
    private CustomToolbarTitle customToolbarTitle;
    /**
     * Number of member rows loaded so far, not counting the leader row. It is sent as the offset,
     * and the presenter turns it into a page number.
     */
    private int offset = 0;
    /**
     * The adapter reads this same list instance, so changes made here appear only after the
     * adapter is notified.
     */
    List<StatisticItem> statisticItems = new ArrayList<>();
    private EndlessRecyclerView rcvHistory;
    private Button btn_search;
    private StatisticPresenter mPresenter;
    private TextView datePicker;
    private TextView datePickerEnd;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, AnalyzeOrderActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analyze_order);
        // The presenter must be attached before initData runs, because initData reads the
        // presenter's dates and sends the first request.
        mPresenter = new StatisticPresenter();
        mPresenter.onAttach(this);
        initView();
        initData();
    }

    private void initData() {
        initDateFilter();
        statisticAdapter = new StatisticAdapter(statisticItems);
        // Tapping a member row narrows the query to that member's card ID and restarts from the
        // first page. The leader row is ignored, so tapping it does not repeat the current query.
        statisticAdapter.setStatisticListener(item -> {
            if (item.isLeader) {
                return;
            }
            edt_cmnd.setText(item.getUser().getCardID());
            onMustBeReload();
        });
        rcvHistory.setLayoutManager(new LinearLayoutManager(this));
        rcvHistory.setAdapter(statisticAdapter);

        // The initial load asks for 20 rows with isLoadMore false, so the presenter shows its
        // loading indicator.
        mPresenter.getStatistic(edt_cmnd.getText().toString(),
                DateUtil.formatDate(mPresenter.getDatePicker(), "dd-MM-yyyy"),
                DateUtil.formatDate(mPresenter.getDatePickerEnd(), "dd-MM-yyyy"), 20, offset, false);

        // Load-more passes isLoadMore true, so no loading indicator appears, and it uses the
        // offset advanced by the last successful page.
        rcvHistory.setOnLoadMoreListener(view -> {
            mPresenter.getStatistic(edt_cmnd.getText().toString(), DateUtil.formatDate(mPresenter.getDatePicker(), "dd-MM-yyyy"),
                    DateUtil.formatDate(mPresenter.getDatePickerEnd(), "dd-MM-yyyy"), 20, offset, true);
        });
    }

    private void initView() {
        rcvHistory = findViewById(R.id.rcv_his);
        btn_search = findViewById(R.id.btn_search);
        edt_cmnd = findViewById(R.id.edt_cmnd);
        datePicker = findViewById(R.id.date_picker);
        datePickerEnd = findViewById(R.id.date_picker_end);
        customToolbarTitle = findViewById(R.id.cus_toolbar_title);
        btn_search.setOnClickListener(view -> {
            onMustBeReload();
        });
        customToolbarTitle.setListener(() -> {
            onBackPressed();
        });
    }

    @Override
    public void notifyGetStatisticSuccess(StatisticItem item, List<StatisticItem> dataes) {
        // An offset of 0 marks a fresh query. The list is cleared and the total row goes first
        // with isLeader set, so the adapter labels it and the click handler ignores it.
        if (offset == 0) {
            statisticItems.clear();
            item.isLeader = true;
            statisticItems.add(item);
        }
        if (dataes.size() > 0) {
            int listSize = dataes.size();
            statisticItems.addAll(dataes);
            statisticAdapter.notifyItemRangeChanged(offset, listSize);
            // A page shorter than 20 means the server has no more rows. For example, a page of 20
            // moves offset to 20 and keeps load-more active; a following page of 7 leaves offset
            // at 27 and stops loading.
            if (listSize < 20) {
                // No more items
                offset += listSize;
                rcvHistory.setLoading(EndlessRecyclerView.ScrollType.DONE);
            } else {
                offset += 20;
                rcvHistory.setLoading(EndlessRecyclerView.ScrollType.IN_PROGRESS);
            }
        } else {
            // No more items
            rcvHistory.setLoading(EndlessRecyclerView.ScrollType.DONE);
        }
    }

    @Override
    public void notifyGetStatisticFail(String message) {
        showToast(message);
    }

    private void initDateFilter() {

        // The start picker opens on the current start date and cannot go past the chosen end date.
        datePicker.setOnClickListener(view -> {
            DatePickerDialog dpd = new DatePickerDialog(AnalyzeOrderActivity.this,
                    (pickerView, year, monthOfYear, dayOfMonth) -> {
                        mPresenter.setDatePick(DateUtil.createDate(year, monthOfYear, dayOfMonth));
                        datePicker.setText(DateUtil.formatDate(DateUtil.createDate(year, monthOfYear, dayOfMonth)));
                        onMustBeReload();
                    },
                    mPresenter.getCalendar().get(Calendar.YEAR), mPresenter.getCalendar().get(Calendar.MONTH), mPresenter.getCalendar().get(Calendar.DAY_OF_MONTH));

            dpd.getDatePicker().setMaxDate(mPresenter.getCalendarEnd().getTimeInMillis());
            dpd.show();

        });
        datePicker.setText(DateUtil.formatDate(mPresenter.getCalendar().getTime()));

        // The end picker is capped at the device's current time and cannot go before the chosen
        // start date. Choosing a date in either picker stores it in the presenter, updates the
        // label and reloads.
        datePickerEnd.setOnClickListener(view -> {
            DatePickerDialog dpd = new DatePickerDialog(AnalyzeOrderActivity.this,
                    (pickerView, year, monthOfYear, dayOfMonth) -> {
                        mPresenter.setDatePickEnd(DateUtil.createDate(year, monthOfYear, dayOfMonth));
                        datePickerEnd.setText(DateUtil.formatDate(DateUtil.createDate(year, monthOfYear, dayOfMonth)));
                        onMustBeReload();
                    },
                    mPresenter.getCalendarEnd().get(Calendar.YEAR), mPresenter.getCalendarEnd().get(Calendar.MONTH), mPresenter.getCalendarEnd().get(Calendar.DAY_OF_MONTH));

            Calendar c = Calendar.getInstance();
            dpd.getDatePicker().setMaxDate(c.getTimeInMillis());
            if (mPresenter.getCalendar() != null) {
                dpd.getDatePicker().setMinDate(mPresenter.getCalendar().getTimeInMillis());
            }
            dpd.show();
        });
        // The label is filled from new Date(), while the presenter's end date comes from its own
        // lazy default.
        datePickerEnd.setText(DateUtil.formatDate(new Date()));
    }

    private void search(String txt) {
        onMustBeReload();
    }

    private void onMustBeReload() {
        // Resetting offset before the query makes notifyGetStatisticSuccess treat the result as a
        // fresh list.
        offset = 0;
        // Both dates are sent to the API as dd-MM-yyyy strings.
        mPresenter.getStatistic(edt_cmnd.getText().toString(), DateUtil.formatDate(mPresenter.getDatePicker(), "dd-MM-yyyy"),
                DateUtil.formatDate(mPresenter.getDatePickerEnd(), "dd-MM-yyyy"), 20, offset, false);

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
