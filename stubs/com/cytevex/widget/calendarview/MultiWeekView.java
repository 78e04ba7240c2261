/*
 * Stand-in for haibin CalendarView 3.7.1 (com.haibin.calendarview.MultiWeekView, not served by the
 * registry), in the package the app names the library: one week row; subclasses draw each day's
 * mark and text.
 */
package com.cytevex.widget.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import calendar.CalendarDate;

public abstract class MultiWeekView extends BaseView {

    public MultiWeekView(Context context) {
        super(context);
    }

    final void initWeek(CalendarDate firstDay) {
        mItems = CalendarUtil.initCalendarForWeekView(firstDay, mDelegate.currentDate);
        updateScheme();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mItems == null) return;
        mItemWidth = (getWidth() - mDelegate.paddingLeft - mDelegate.paddingRight) / 7;
        onPreviewHook();
        for (int i = 0; i < 7; i++) {
            CalendarDate calendar = mItems.get(i);
            int x = i * mItemWidth + mDelegate.paddingLeft;
            boolean isSelected = isCalendarSelected(calendar);
            boolean hasScheme = calendar.hasScheme();
            if (hasScheme) {
                boolean isDrawSelected = false;
                if (isSelected) {
                    isDrawSelected = onDrawSelected(canvas, calendar, x, true,
                            isSelectPreCalendar(calendar), isSelectNextCalendar(calendar));
                }
                if (isDrawSelected || !isSelected) {
                    mSchemePaint.setColor(calendar.getSchemeColor() != 0 ? calendar.getSchemeColor() : mDelegate.schemeThemeColor);
                    onDrawScheme(canvas, calendar, x, isSelected);
                }
            } else if (isSelected) {
                onDrawSelected(canvas, calendar, x, false,
                        isSelectPreCalendar(calendar), isSelectNextCalendar(calendar));
            }
            onDrawText(canvas, calendar, x, hasScheme, isSelected);
        }
    }

    protected abstract boolean onDrawSelected(Canvas canvas, CalendarDate calendar, int x, boolean hasScheme,
                                              boolean isSelectedPre, boolean isSelectedNext);

    protected abstract void onDrawScheme(Canvas canvas, CalendarDate calendar, int x, boolean isSelected);

    protected abstract void onDrawText(Canvas canvas, CalendarDate calendar, int x, boolean hasScheme, boolean isSelected);
}
