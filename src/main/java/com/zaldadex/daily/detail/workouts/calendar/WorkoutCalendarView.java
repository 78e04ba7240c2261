package com.zaldadex.daily.detail.workouts.calendar;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cytevex.widget.calendarview.CalendarView;

/**
 * The workout calendar of the reports: a month pager (history tab) or a week row (week card) whose
 * workout days are scheme marks (drawn by CustomMultiMonthView / CustomMultiWeekView, named in the
 * layouts). Callers page it through its pagers and set the week-bar font.
 */
public class WorkoutCalendarView extends CalendarView {

    public WorkoutCalendarView(Context context) {
        super(context);
    }

    public WorkoutCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPager getMonthViewPager() {
        return mMonthPager;
    }

    public ViewPager getWeekViewPager() {
        return mWeekPager;
    }

    public ViewPager getYearViewPager() {
        return mYearViewPager;
    }

    /** Font of the weekday labels above the days. */
    public void setWeekTypeface(Typeface typeface) {
        // Only TextView children take the font; others are skipped.
        for (int i = 0; i < mWeekBar.getChildCount(); i++) {
            View child = mWeekBar.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            }
        }
    }

    /** Back to a fresh calendar on today's month and week: the old marks are dropped. */
    public void initCalendar() {
        // Marks go before update, so the old ones are not drawn.
        clearSchemeDate();
        update();
        // After update, so it scrolls to today's page as just rebuilt.
        scrollToCurrent(false);
    }

    /** Redraws the pages with today taken afresh (the day may have changed since they were built). */
    public void refreshCalendar() {
        update();
    }

    /**
     * Rebuilds the pages for the range and marks just set, shows the current month (today, or the
     * range's end) and tells the month listener which month is shown.
     */
    public void refresh() {
        // The pages are rebuilt for the new range before they are redrawn.
        notifyDataSetChanged();
        update();
        scrollToCurrent(false);
        // Reports the page the pager shows after scrolling, so it must follow scrollToCurrent.
        if (mMonthChangeListener != null) {
            // The page index is turned into a year and month by the calendar's delegate.
            int position = mMonthPager.getCurrentItem();
            mMonthChangeListener.onMonthChange(mDelegate.getYearOfPosition(position), mDelegate.getMonthOfPosition(position));
        }
    }
}
