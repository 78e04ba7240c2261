/*
 * Stand-in for haibin CalendarView 3.7.1 (com.haibin.calendarview.CalendarUtil, not served by the
 * registry), in the package the app names the library: the date arithmetic of the month and week
 * pages.
 */
package com.cytevex.widget.calendarview;

import java.util.ArrayList;
import java.util.List;

import calendar.CalendarDate;

public final class CalendarUtil {

    private CalendarUtil() {
    }

    private static java.util.Calendar at(int year, int month, int day) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c;
    }

    public static CalendarDate fromCalendar(java.util.Calendar c) {
        CalendarDate d = new CalendarDate();
        d.setYear(c.get(java.util.Calendar.YEAR));
        d.setMonth(c.get(java.util.Calendar.MONTH) + 1);
        d.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
        int week = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        d.setWeek(week);
        d.setWeekend(week == 0 || week == 6);
        return d;
    }

    public static CalendarDate of(int year, int month, int day) {
        return fromCalendar(at(year, month, day));
    }

    public static int getMonthDaysCount(int year, int month) {
        return at(year, month, 1).getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Cells before the 1st of the month in a grid whose rows begin on weekStart (1 = Sunday, 2 = Monday, 7 = Saturday). */
    public static int getMonthViewStartDiff(int year, int month, int weekStart) {
        int dayOfWeek = at(year, month, 1).get(java.util.Calendar.DAY_OF_WEEK);
        return (dayOfWeek - weekStart + 7) % 7;
    }

    /** Cells after the last day of the month to the end of its row. */
    public static int getMonthEndDiff(int year, int month, int weekStart) {
        int dayOfWeek = at(year, month, getMonthDaysCount(year, month)).get(java.util.Calendar.DAY_OF_WEEK);
        return (weekStart + 6 - dayOfWeek + 7) % 7;
    }

    /** The 42 days (six rows) shown for a month, with the month and today flags set. */
    public static List<CalendarDate> initCalendarForMonthView(int year, int month, CalendarDate today, int weekStart) {
        java.util.Calendar c = at(year, month, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, -getMonthViewStartDiff(year, month, weekStart));
        List<CalendarDate> list = new ArrayList<>(42);
        for (int i = 0; i < 42; i++) {
            CalendarDate d = fromCalendar(c);
            d.setCurrentMonth(d.getYear() == year && d.getMonth() == month);
            d.setCurrentDay(d.equals(today));
            list.add(d);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /** The seven days of the week that begins on the given day. */
    public static List<CalendarDate> initCalendarForWeekView(CalendarDate first, CalendarDate today) {
        java.util.Calendar c = at(first.getYear(), first.getMonth(), first.getDay());
        List<CalendarDate> list = new ArrayList<>(7);
        for (int i = 0; i < 7; i++) {
            CalendarDate d = fromCalendar(c);
            d.setCurrentMonth(true);
            d.setCurrentDay(d.equals(today));
            list.add(d);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /** First day of the week (by weekStart) that holds the given day. */
    public static CalendarDate getWeekStart(CalendarDate day, int weekStart) {
        java.util.Calendar c = at(day.getYear(), day.getMonth(), day.getDay());
        int diff = (c.get(java.util.Calendar.DAY_OF_WEEK) - weekStart + 7) % 7;
        c.add(java.util.Calendar.DAY_OF_MONTH, -diff);
        return fromCalendar(c);
    }

    public static CalendarDate addDays(CalendarDate day, int days) {
        java.util.Calendar c = at(day.getYear(), day.getMonth(), day.getDay());
        c.add(java.util.Calendar.DAY_OF_MONTH, days);
        return fromCalendar(c);
    }

    public static CalendarDate getPreCalendar(CalendarDate day) {
        return addDays(day, -1);
    }

    public static CalendarDate getNextCalendar(CalendarDate day) {
        return addDays(day, 1);
    }

    /** Whole days from a to b (b later gives a positive count). */
    public static int differDays(CalendarDate a, CalendarDate b) {
        long ms = at(b.getYear(), b.getMonth(), b.getDay()).getTimeInMillis()
                - at(a.getYear(), a.getMonth(), a.getDay()).getTimeInMillis();
        return (int) Math.round(ms / 86400000d);
    }
}
