/*
 * Stand-in for haibin CalendarView 3.7.1 (com.haibin.calendarview.CalendarViewDelegate, not served
 * by the registry), in the package the app names the library: the settings and state the calendar
 * pages share (range, today, week start, sizes, scheme marks).
 */
package com.cytevex.widget.calendarview;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

import calendar.CalendarDate;

public class CalendarConfig {

    public static final int MODE_BOTH_MONTH_WEEK_VIEW = 0;
    public static final int MODE_ONLY_WEEK_VIEW = 1;
    public static final int MODE_ONLY_MONTH_VIEW = 2;

    /** 1 = Sunday, 2 = Monday, 7 = Saturday. */
    public int weekStart = 1;
    public int showMode = MODE_BOTH_MONTH_WEEK_VIEW;
    public int itemHeight;
    public int weekBarHeight;
    public int paddingLeft;
    public int paddingRight;
    public float dayTextSize;
    public int curMonthTextColor = 0xFF333333;
    public int otherMonthTextColor = 0xFFE1E1E1;
    public int curDayTextColor = Color.RED;
    public int selectedTextColor = Color.WHITE;
    public int schemeTextColor = Color.WHITE;
    public int schemeThemeColor = 0xFF50B6FE;
    public int selectedThemeColor = 0x50CFCFCF;
    public int weekTextColor = 0xFF333333;
    public String monthViewClass;
    public String weekViewClass;

    /** Month grid of the year pages (YearView), sizes in px. */
    public int topPadding;
    public int horizontalPadding;
    public int monthHeaderHeight;
    public int headerSpacing;
    public int weekHeaderHeight;
    public float monthTextSize;
    public float yearTextSize;
    public int textColor = 0xFF111111;
    public int todayTextColor = Color.RED;
    public int holidayColor = 0xFFED5353;
    public int lunarColor = 0xFFED5353;
    public int monthTextColor = 0xFF111111;
    public int yearTextColor = 0xFF111111;
    public int selectedColor = 0xFF50B6FE;
    public String defaultSchemeText = "";
    public CalendarDate selectedDay;

    public int minYear = 1971, minYearMonth = 1, minYearDay = 1;
    public int maxYear = 2055, maxYearMonth = 12, maxYearDay = 31;

    public CalendarDate currentDate;
    /** Marked days by CalendarDate.toString(). */
    public final Map<String, CalendarDate> schemes = new HashMap<>();

    public CalendarConfig() {
        updateCurrentDay();
    }

    public final void updateCurrentDay() {
        currentDate = CalendarUtil.fromCalendar(java.util.Calendar.getInstance());
        currentDate.setCurrentDay(true);
        currentDate.setCurrentMonth(true);
    }

    /** Space between the month header and the weekday row of a year page. */
    public int getWeekHeaderOffset() {
        return headerSpacing;
    }

    public CalendarDate getMinRangeCalendar() {
        return CalendarUtil.of(minYear, minYearMonth, Math.min(minYearDay, CalendarUtil.getMonthDaysCount(minYear, minYearMonth)));
    }

    public CalendarDate getMaxRangeCalendar() {
        return CalendarUtil.of(maxYear, maxYearMonth, Math.min(maxYearDay, CalendarUtil.getMonthDaysCount(maxYear, maxYearMonth)));
    }

    public boolean isInRange(CalendarDate day) {
        return day.compareTo(getMinRangeCalendar()) >= 0 && day.compareTo(getMaxRangeCalendar()) <= 0;
    }

    public int getMonthCount() {
        return (maxYear - minYear) * 12 + maxYearMonth - minYearMonth + 1;
    }

    /** Month page index of a year and month, counted from the first month of the range. */
    public int getMonthPosition(int year, int month) {
        return (year - minYear) * 12 + month - minYearMonth;
    }

    public int getYearOfPosition(int position) {
        return minYear + (minYearMonth - 1 + position) / 12;
    }

    public int getMonthOfPosition(int position) {
        return (minYearMonth - 1 + position) % 12 + 1;
    }

    public CalendarDate getFirstWeekStart() {
        return CalendarUtil.getWeekStart(getMinRangeCalendar(), weekStart);
    }

    public int getWeekCount() {
        return getWeekPosition(getMaxRangeCalendar()) + 1;
    }

    public int getWeekPosition(CalendarDate day) {
        return CalendarUtil.differDays(getFirstWeekStart(), CalendarUtil.getWeekStart(day, weekStart)) / 7;
    }

    /** Today, or the nearest end of the range when today lies outside it. */
    public CalendarDate getClampedCurrent() {
        if (currentDate.compareTo(getMinRangeCalendar()) < 0) return getMinRangeCalendar();
        if (currentDate.compareTo(getMaxRangeCalendar()) > 0) return getMaxRangeCalendar();
        return currentDate;
    }

    /** Copies the marks of the scheme map onto the given day, or clears them when it has none. */
    public void updateCalendarScheme(CalendarDate day) {
        CalendarDate find = schemes.get(day.toString());
        if (find != null) {
            // An empty scheme text is copied as is; the library puts the default scheme text in
            // its place.
            day.setScheme(find.getScheme());
            day.setSchemeColor(find.getSchemeColor());
            day.setSchemes(find.getSchemes());
        } else {
            day.setScheme("");
            day.setSchemeColor(0);
            day.setSchemes(null);
        }
    }
}
