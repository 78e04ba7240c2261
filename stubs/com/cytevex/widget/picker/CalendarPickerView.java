/*
 * Stand-in for the Gregorian date wheel built on NumberPickerView
 * (cn.carbswang.android.gregorianlunarcalendar GregorianLunarCalendarView, not served by the
 * registry), in the package the app names it: three wheels (year, month, day) inside a year range;
 * the day wheel follows the month's length and every change reaches the date listener. Only the
 * members the app calls.
 */
package com.cytevex.widget.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class CalendarPickerView extends LinearLayout implements NumberPickerView.e_2 {

    public interface OnDateChangedListener {
        void onDateChanged(CalendarData calendarData);
    }

    /** The picked date. */
    public static class CalendarData {
        private final Calendar calendar;

        public CalendarData(Calendar calendar) {
            this.calendar = calendar;
        }

        public Calendar getCalendar() {
            return calendar;
        }
    }

    private final NumberPickerView yearPicker;
    private final NumberPickerView monthPicker;
    private final NumberPickerView dayPicker;
    private int yearStart = 1901;
    private int yearEnd = 2100;
    private OnDateChangedListener listener;

    public CalendarPickerView(Context context) {
        this(context, null);
    }

    public CalendarPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        yearPicker = new NumberPickerView(context);
        monthPicker = new NumberPickerView(context);
        dayPicker = new NumberPickerView(context);
        for (NumberPickerView picker : new NumberPickerView[]{yearPicker, monthPicker, dayPicker}) {
            addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            picker.setOnValueChangedListener(this);
        }
        Calendar today = Calendar.getInstance();
        fill(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    public void setYearStart(int year) {
        yearStart = year;
    }

    public void setYearEnd(int year) {
        yearEnd = year;
    }

    /** Rebuilds the wheels for the current year range, keeping today (or the nearest year). */
    public void refresh() {
        Calendar today = Calendar.getInstance();
        fill(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    /** month is one-based (1 = January). */
    public void setDate(int year, int month, int day) {
        fill(year, month, day);
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        this.listener = listener;
    }

    public CalendarData getCalendarData() {
        return new CalendarData(new GregorianCalendar(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue()));
    }

    private void fill(int year, int month, int day) {
        int y = Math.max(yearStart, Math.min(yearEnd, year));
        yearPicker.setMinValue(0);
        yearPicker.setMaxValue(0);
        yearPicker.setDisplayedValues(labels(yearStart, yearEnd));
        yearPicker.setMaxValue(yearEnd);
        yearPicker.setMinValue(yearStart);
        yearPicker.setValue(y);
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(0);
        monthPicker.setDisplayedValues(labels(1, 12));
        monthPicker.setMaxValue(12);
        monthPicker.setMinValue(1);
        monthPicker.setValue(Math.max(1, Math.min(12, month)));
        fillDays(day);
    }

    private void fillDays(int day) {
        int days = new GregorianCalendar(yearPicker.getValue(), monthPicker.getValue() - 1, 1)
                .getActualMaximum(Calendar.DAY_OF_MONTH);
        dayPicker.setMinValue(0);
        dayPicker.setMaxValue(0);
        dayPicker.setDisplayedValues(labels(1, days));
        dayPicker.setMaxValue(days);
        dayPicker.setMinValue(1);
        dayPicker.setValue(Math.max(1, Math.min(days, day)));
    }

    private static String[] labels(int from, int to) {
        String[] values = new String[Math.max(0, to - from + 1)];
        for (int i = from; i <= to; i++) {
            values[i - from] = String.valueOf(i);
        }
        return values;
    }

    @Override
    public void a(NumberPickerView picker, int oldVal, int newVal) {
        if (picker != dayPicker) {
            fillDays(dayPicker.getValue());
        }
        if (listener != null) {
            listener.onDateChanged(getCalendarData());
        }
    }
}
