/*
 * Compound view showing a date as separate day, month and year fields, starting at the current
 * time. Every setter builds a Calendar from the held date, changes fields, and funnels through
 * initData, which stores the date, refreshes the three labels and notifies ObserverChangeDate.
 * Tapping any field only calls OnClickItemPicker, leaving the actual picking to the caller.
 */
package com.midevan.thanhduoc.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.midevan.thanhduoc.R;

import java.util.Calendar;
import java.util.Date;

public class DatePicker extends ConstraintLayout {
    private RelativeLayout rltDay, rltMonth, rltYear;
    private TextView tvDay, tvMonth, tvYear;
    private Date date;
    private OnClickItemPicker clickItemPicker;

    public void setObserverChangeDate(ObserverChangeDate observerChangeDate) {
        this.observerChangeDate = observerChangeDate;
    }

    private ObserverChangeDate observerChangeDate;

    public void setClickItemPicker(OnClickItemPicker clickItemPicker) {
        this.clickItemPicker = clickItemPicker;
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.date_picker, this, false);
        initView(view);
        initListener();
        // The observer is not yet set here, so the initial date is shown without a change
        // callback.
        date = new Date();
        initData(date);

        addView(view);
    }

    /**
     * A null date falls back to now. The stored Date is the same object passed in, not a copy.
     */
    private void initData(Date date) {
        if (date == null) {
            this.date = new Date();
        } else {
            this.date = date;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(this.date);
        tvDay.setText(String.valueOf(calendar.get(Calendar.DATE)));
        // Calendar.MONTH is zero-based, so January displays as 1.
        tvMonth.setText(String.valueOf(calendar.get(Calendar.MONTH) + 1));
        tvYear.setText(String.valueOf(calendar.get(Calendar.YEAR)));
        if (observerChangeDate != null) {
            observerChangeDate.onChangeDate(this.date);
        }


    }

    private void initData(Calendar calendar) {
        initData(calendar.getTime());
    }

    /**
     * All three fields raise the same callback, and none says which field was tapped.
     */
    private void initListener() {
        rltDay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickItemPicker != null) {
                    clickItemPicker.onClickPickerDate();
                }
            }
        });
        rltMonth.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickItemPicker != null) {
                    clickItemPicker.onClickPickerDate();
                }
            }
        });
        rltYear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickItemPicker != null) {
                    clickItemPicker.onClickPickerDate();
                }
            }
        });
    }

    private void initView(View view) {
        rltDay = view.findViewById(R.id.rlt_day);
        rltMonth = view.findViewById(R.id.rlt_month);
        rltYear = view.findViewById(R.id.rlt_year);
        tvDay = view.findViewById(R.id.tv_date);
        tvMonth = view.findViewById(R.id.tv_month);
        tvYear = view.findViewById(R.id.tv_year);
    }

    public void setDate(Date date) {
        initData(date);
    }

    /**
     * Calendar is lenient by default, so an out-of-range day rolls over: day 31 in April gives 1
     * May.
     */
    public void setDay(int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DATE, day);
        initData(calendar);
    }

    /**
     * The month is zero-based like Calendar.MONTH. Setting February (1) on 31 January overflows to
     * early March.
     */
    public void setMonth(int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.MONTH, month);
        initData(calendar);
    }

    public void setYear(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.YEAR, year);
        initData(calendar);
    }

    public Date getDatePicked() {
        return date;
    }

    /**
     * Fields are set in the order year, month, day and are normalized only when getTime runs, so
     * (2024, 1, 30) gives 1 March 2024.
     */
    public void setDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, day);
        initData(calendar);
    }

    /**
     * Returns a new Calendar on each call, so changing it does not move the picked date.
     */
    public Calendar getCalendar() {
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }


    public interface OnClickItemPicker {
        void onClickPickerDate();
    }

    public interface ObserverChangeDate {
        void onChangeDate(Date date);
    }

}
