/*
 * Stand-in for haibin CalendarView 3.7.1 (com.haibin.calendarview.DefaultWeekView, not served by
 * the registry): the week row used when a layout names none, a dot under each marked day.
 */
package com.cytevex.widget.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import calendar.CalendarDate;

public final class DefaultWeekView extends MultiWeekView {

    public DefaultWeekView(Context context) {
        super(context);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, CalendarDate calendar, int x, boolean hasScheme,
                                     boolean isSelectedPre, boolean isSelectedNext) {
        canvas.drawCircle(x + mItemWidth / 2f, mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 3f, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, CalendarDate calendar, int x, boolean isSelected) {
        // The library's default week row draws a small filled circle at the top-right corner
        // holding the scheme text; this stub draws only a dot below the day.
        canvas.drawCircle(x + mItemWidth / 2f, mItemHeight * 0.85f, Math.max(2f, mItemHeight / 16f), mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, CalendarDate calendar, int x, boolean hasScheme, boolean isSelected) {
        canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, mTextBaseLine,
                calendar.isCurrentDay() ? mCurDayTextPaint : mCurMonthTextPaint);
    }
}
