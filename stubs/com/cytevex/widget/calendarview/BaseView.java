/*
 * Stand-in for haibin CalendarView 3.7.1 (com.haibin.calendarview.BaseView, not served by the
 * registry), in the package the app names the library: the paints, cell sizes and days shared by
 * the month and week pages.
 */
package com.cytevex.widget.calendarview;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

import calendar.CalendarDate;

public abstract class BaseView extends View {

    protected CalendarConfig mDelegate;
    protected Paint mCurMonthTextPaint = new Paint();
    protected Paint mOtherMonthTextPaint = new Paint();
    protected Paint mSchemePaint = new Paint();
    protected Paint mSelectedPaint = new Paint();
    protected Paint mSchemeTextPaint = new Paint();
    protected Paint mSelectTextPaint = new Paint();
    protected Paint mCurDayTextPaint = new Paint();
    protected List<CalendarDate> mItems;
    protected int mItemHeight;
    protected int mItemWidth;
    protected float mTextBaseLine;

    public BaseView(Context context) {
        super(context);
        Paint[] texts = {mCurMonthTextPaint, mOtherMonthTextPaint, mSchemeTextPaint, mSelectTextPaint, mCurDayTextPaint};
        for (Paint p : texts) {
            p.setAntiAlias(true);
            p.setTextAlign(Paint.Align.CENTER);
        }
        mSchemePaint.setAntiAlias(true);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
    }

    final void setup(CalendarConfig delegate) {
        mDelegate = delegate;
        Paint[] texts = {mCurMonthTextPaint, mOtherMonthTextPaint, mSchemeTextPaint, mSelectTextPaint, mCurDayTextPaint};
        for (Paint p : texts) {
            p.setTextSize(delegate.dayTextSize);
        }
        mCurMonthTextPaint.setColor(delegate.curMonthTextColor);
        mOtherMonthTextPaint.setColor(delegate.otherMonthTextColor);
        mSchemeTextPaint.setColor(delegate.schemeTextColor);
        mSelectTextPaint.setColor(delegate.selectedTextColor);
        mCurDayTextPaint.setColor(delegate.curDayTextColor);
        mSchemePaint.setColor(delegate.schemeThemeColor);
        mSelectedPaint.setColor(delegate.selectedThemeColor);
        mItemHeight = delegate.itemHeight;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
    }

    /** Called before each draw, after the cell sizes are known. */
    protected void onPreviewHook() {
    }

    protected final boolean isInRange(CalendarDate calendar) {
        return mDelegate != null && mDelegate.isInRange(calendar);
    }

    /** No day is blocked in this stand-in. */
    protected boolean onCalendarIntercept(CalendarDate calendar) {
        return false;
    }

    /** The calendar takes no taps here, so no day is ever selected. */
    protected boolean isCalendarSelected(CalendarDate calendar) {
        return false;
    }

    /**
     * The multi views join a day to its neighbours when those are marked too: the marked days
     * (workouts) are the selection these views draw.
     */
    protected boolean isSelectPreCalendar(CalendarDate calendar) {
        return isMarked(CalendarUtil.getPreCalendar(calendar));
    }

    protected boolean isSelectNextCalendar(CalendarDate calendar) {
        return isMarked(CalendarUtil.getNextCalendar(calendar));
    }

    private boolean isMarked(CalendarDate day) {
        CalendarDate find = mDelegate == null ? null : mDelegate.schemes.get(day.toString());
        return find != null && find.hasScheme();
    }

    /** Applies the current scheme map and today flag to the shown days and redraws. */
    final void updateScheme() {
        if (mItems == null) return;
        for (CalendarDate day : mItems) {
            mDelegate.updateCalendarScheme(day);
            day.setCurrentDay(day.equals(mDelegate.currentDate));
        }
        invalidate();
    }

    public final List<CalendarDate> getCalendars() {
        return mItems;
    }
}
