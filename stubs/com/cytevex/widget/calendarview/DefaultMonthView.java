/*
 * Stand-in for haibin CalendarView 3.7.1 (com.haibin.calendarview.DefaultMonthView, not served by
 * the registry): the month page used when a layout names none, a dot under each marked day.
 */
package com.cytevex.widget.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import calendar.CalendarDate;

public final class DefaultMonthView extends MultiMonthView {

    public DefaultMonthView(Context context) {
        super(context);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, CalendarDate calendar, int x, int y, boolean hasScheme,
                                     boolean isSelectedPre, boolean isSelectedNext) {
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 3f, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, CalendarDate calendar, int x, int y, boolean isSelected) {
        // The library's default month page draws a small filled circle at the top-right corner
        // holding the scheme text; this stub draws only a dot below the day.
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight * 0.85f, Math.max(2f, mItemHeight / 16f), mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, CalendarDate calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine,
                calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
    }
}
