/*
 * Provides the shared screen for history lists: a start and end date filter, a type filter spinner
 * and an endless recycler list. Loading the data is left to subclasses through abstract hooks.
 * onCreateView inflates the layout and finds the views, then calls initData before initDateFilter
 * and initSpinner. Subclasses must therefore return non-null start and end calendars once initData
 * has run. Picking a date reports it through onChooseStartDate or onChooseEndDate, updates the
 * label and then calls onMustBeReload. Picking a spinner entry calls onChangeFilter.
 */
package com.midevan.thanhduoc.activity.history;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.base.BaseFragment;
import com.midevan.thanhduoc.custom_view.BaseSpinnerAdapter;
import com.midevan.thanhduoc.custom_view.endless_recycler.EndlessRecyclerView;
import com.midevan.thanhduoc.model.BaseItemSpinner;
import com.midevan.thanhduoc.utils.Constance;
import com.midevan.thanhduoc.utils.DateUtil;

import java.util.Calendar;
import java.util.Date;

public abstract class BaseHistoryFragment extends BaseFragment {

    private TextView datePicker, datePickerEnd, tvTypeFilter;
    /**
     * Protected so subclasses can attach their adapter and paging listeners; findView gives it a
     * vertical linear layout manager.
     */
    protected EndlessRecyclerView rcvHistory;
    private LinearLayout llFilter;
    private Button btnViewFilter;
    private Spinner spinnerFilter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_history, container, false);
        findView(view);
        // initData runs first because initDateFilter reads getCalendarStart and getCalendarEnd
        // right away to label the date fields.
        initData();
        initDateFilter();
        initSpinner();
        return view;
    }

    private void findView(View view){
        rcvHistory = view.findViewById(R.id.rcv_his);
        datePicker = view.findViewById(R.id.date_picker);
        datePickerEnd = view.findViewById(R.id.date_picker_end);
        tvTypeFilter = view.findViewById(R.id.tv_type_filter);
        llFilter = view.findViewById(R.id.filter_type);
        btnViewFilter = view.findViewById(R.id.btn_filter);
        spinnerFilter = view.findViewById(R.id.spinner_filter);
        rcvHistory.setLayoutManager(new LinearLayoutManager(getContext()));
        // setHasFixedSize tells RecyclerView that item changes do not alter the list's own size,
        // so it can skip relaying out the container.
        rcvHistory.setHasFixedSize(true);
    }

    private void initDateFilter(){
        datePicker.setOnClickListener(v -> {
            // DatePickerDialog uses zero-based months, matching Calendar.MONTH, so the calendar
            // fields pass straight through, and so do the values it reports back.
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivityOf(),
                    (view, year, month, dayOfMonth) -> {
                        onChooseStartDate(DateUtil.createDate(year, month, dayOfMonth));
                        datePicker.setText(DateUtil.formatDate(DateUtil.createDate(year, month, dayOfMonth)));
                        onMustBeReload();
                    }, getCalendarStart().get(Calendar.YEAR),
                    getCalendarStart().get(Calendar.MONTH),
                    getCalendarStart().get(Calendar.DAY_OF_MONTH));
            // A start date cannot be later than the current end date, which keeps the range
            // ordered.
            datePickerDialog.getDatePicker().setMaxDate(getCalendarEnd().getTimeInMillis());
            datePickerDialog.show();
        });

        datePickerEnd.setOnClickListener(v -> {
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivityOf(),
                    (view, year, month, dayOfMonth) -> {
                        onChooseEndDate(DateUtil.createDate(year, month, dayOfMonth));
                        datePickerEnd.setText(DateUtil.formatDate(DateUtil.createDate(year, month, dayOfMonth)));
                        onMustBeReload();
            }, getCalendarEnd().get(Calendar.YEAR),
                    getCalendarEnd().get(Calendar.MONTH),
                    getCalendarEnd().get(Calendar.DAY_OF_MONTH));
            // The end date is capped at the present moment and, when a start calendar exists,
            // floored at the start date.
            datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
            if (getCalendarStart() != null) datePickerDialog.getDatePicker().setMinDate(getCalendarStart().getTimeInMillis());
            datePickerDialog.show();
        });

        datePickerEnd.setText(DateUtil.formatDate(getCalendarEnd().getTime()));
        datePicker.setText(DateUtil.formatDate(getCalendarStart().getTime()));
    }

    private void initSpinner(){
        // The adapter and the listener both index Constance.FILTER_ORDER, so spinner position i
        // maps directly to FILTER_ORDER.get(i).
        spinnerFilter.setAdapter(new BaseSpinnerAdapter(requireContext(), R.layout.item_spinner2, Constance.FILTER_ORDER));
        spinnerFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                tvTypeFilter.setText(Constance.FILTER_ORDER.get(i).getTitle());
                onChangeFilter(Constance.FILTER_ORDER.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        llFilter.setOnClickListener(v -> {
            // Tapping anywhere on the filter row opens the spinner's dropdown through
            // performClick; the chosen title is then shown in tvTypeFilter.
            spinnerFilter.performClick();
        });
    }


    /**
     * Called after either date changes, so the subclass can fetch again with the new range.
     */
    protected abstract void onMustBeReload();

    protected abstract void onChooseStartDate(Date date);

    protected abstract void onChooseEndDate(Date date);

    protected abstract Calendar getCalendarEnd();

    protected abstract Calendar getCalendarStart();

    protected abstract void onChangeFilter(BaseItemSpinner spinner);

    protected abstract void initData();
}
