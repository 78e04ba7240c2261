/*
 * Stand-in for haibin CalendarView 3.7.1 (com.haibin.calendarview.MultiMonthView, not served by the
 * registry), in the package the app names the library: one month page of six rows; subclasses
 * draw each day's mark and text.
 */
package com.cytevex.widget.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import calendar.CalendarDate;

public abstract class MultiMonthView extends BaseView {

    protected int mYear;
    protected int mMonth;
    /**
     * This stub always uses six rows. The library sets the line count per month from its
     * month_view_show_mode attribute, so it can draw fewer rows.
     */
    protected int mLineCount = 6;

    public MultiMonthView(Context context) {
        super(context);
    }

    final void initMonthWithDate(int year, int month) {
        mYear = year;
        mMonth = month;
        mItems = CalendarUtil.initCalendarForMonthView(year, month, mDelegate.currentDate, mDelegate.weekStart);
        updateScheme();
    }

    public final int getYear() {
        return mYear;
    }

    public final int getMonth() {
        return mMonth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mItems == null) return;
        mItemWidth = (getWidth() - mDelegate.paddingLeft - mDelegate.paddingRight) / 7;
        onPreviewHook();
        int d = 0;
        for (int i = 0; i < mLineCount; i++) {
            for (int j = 0; j < 7; j++) {
                CalendarDate calendar = mItems.get(d++);
                int x = j * mItemWidth + mDelegate.paddingLeft;
                int y = i * mItemHeight;
                boolean isSelected = isCalendarSelected(calendar);
                boolean hasScheme = calendar.hasScheme();
                if (hasScheme) {
                    boolean isDrawSelected = false;
                    if (isSelected) {
                        isDrawSelected = onDrawSelected(canvas, calendar, x, y, true,
                                isSelectPreCalendar(calendar), isSelectNextCalendar(calendar));
                    }
                    if (isDrawSelected || !isSelected) {
                        mSchemePaint.setColor(calendar.getSchemeColor() != 0 ? calendar.getSchemeColor() : mDelegate.schemeThemeColor);
                        onDrawScheme(canvas, calendar, x, y, isSelected);
                    }
                } else if (isSelected) {
                    onDrawSelected(canvas, calendar, x, y, false,
                            isSelectPreCalendar(calendar), isSelectNextCalendar(calendar));
                }
                onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
            }
        }
    }

    protected abstract boolean onDrawSelected(Canvas canvas, CalendarDate calendar, int x, int y, boolean hasScheme,
                                              boolean isSelectedPre, boolean isSelectedNext);

    protected abstract void onDrawScheme(Canvas canvas, CalendarDate calendar, int x, int y, boolean isSelected);

    protected abstract void onDrawText(Canvas canvas, CalendarDate calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
