/*
 * Stand-in for haibin CalendarView 3.7.1 (com.haibin.calendarview.CalendarView, not served by the
 * registry), in the package the app names the library: a week bar over a pager of month pages, a
 * pager of week rows and a (never shown) year pager. It holds the range, today and the scheme
 * marks, draws each page with the month/week view classes a layout names (app:month_view,
 * app:week_view, app:calendar_show_mode, app:calendar_height), and reports month changes.
 */
package com.cytevex.widget.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import calendar.CalendarDate;
import coach.leap.fitness.home.workout.training.R;

public class CalendarView extends FrameLayout {

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    protected final CalendarConfig mDelegate = new CalendarConfig();
    protected final LinearLayout mWeekBar;
    protected final ViewPager mMonthPager;
    protected final ViewPager mWeekPager;
    protected final ViewPager mYearViewPager;
    protected OnMonthChangeListener mMonthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // This stub reads only month_view, week_view, calendar_show_mode, calendar_height and
        // week_bar_height. The library also reads week_start_with, colours and text sizes, and
        // this stub ignores those attributes.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        mDelegate.monthViewClass = a.getString(R.styleable.CalendarView_month_view);
        mDelegate.weekViewClass = a.getString(R.styleable.CalendarView_week_view);
        mDelegate.showMode = a.getInt(R.styleable.CalendarView_calendar_show_mode, CalendarConfig.MODE_BOTH_MONTH_WEEK_VIEW);
        mDelegate.itemHeight = a.getDimensionPixelSize(R.styleable.CalendarView_calendar_height, (int) (56 * density));
        mDelegate.weekBarHeight = a.getDimensionPixelSize(R.styleable.CalendarView_week_bar_height, (int) (40 * density));
        a.recycle();
        mDelegate.dayTextSize = 16 * context.getResources().getDisplayMetrics().scaledDensity;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mWeekBar = new LinearLayout(context);
        mWeekBar.setOrientation(LinearLayout.HORIZONTAL);
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            TextView label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            label.setTextColor(mDelegate.weekTextColor);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            label.setText(names[(mDelegate.weekStart - 1 + i) % 7 + 1]);
            mWeekBar.addView(label, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        root.addView(mWeekBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mDelegate.weekBarHeight));

        mMonthPager = new ViewPager(context);
        mMonthPager.setId(View.generateViewId());
        root.addView(mMonthPager, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mDelegate.itemHeight * 6));
        mWeekPager = new ViewPager(context);
        mWeekPager.setId(View.generateViewId());
        root.addView(mWeekPager, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mDelegate.itemHeight));
        mYearViewPager = new ViewPager(context);
        mYearViewPager.setId(View.generateViewId());
        mYearViewPager.setVisibility(GONE);
        root.addView(mYearViewPager, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        boolean weekOnly = mDelegate.showMode == CalendarConfig.MODE_ONLY_WEEK_VIEW;
        mMonthPager.setVisibility(weekOnly ? GONE : VISIBLE);
        mWeekPager.setVisibility(weekOnly ? VISIBLE : GONE);

        mMonthPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mMonthChangeListener != null && mMonthPager.getVisibility() == VISIBLE) {
                    mMonthChangeListener.onMonthChange(mDelegate.getYearOfPosition(position), mDelegate.getMonthOfPosition(position));
                }
            }
        });
        mMonthPager.setAdapter(new MonthPagerAdapter());
        mWeekPager.setAdapter(new WeekPagerAdapter());
        scrollToCurrent(false);
    }

    /** Adds marks (keyed by CalendarDate.toString()) to those already held and redraws. */
    public final void setSchemeDate(Map<String, CalendarDate> schemeDates) {
        if (schemeDates == null || schemeDates.size() == 0) return;
        // This stub merges into the marks already held and skips null or empty maps. The library's
        // setSchemeDate replaces the whole map; its addSchemeDate is the call that merges.
        mDelegate.schemes.putAll(schemeDates);
        updateScheme();
    }

    public final void clearSchemeDate() {
        mDelegate.schemes.clear();
        updateScheme();
    }

    /** Limits the pages to the months from min to max. */
    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        // The library returns without change when the minimum date lies after the maximum. This
        // stub stores any range as given.
        mDelegate.minYear = minYear;
        mDelegate.minYearMonth = minYearMonth;
        mDelegate.minYearDay = minYearDay;
        mDelegate.maxYear = maxYear;
        mDelegate.maxYearMonth = maxYearMonth;
        mDelegate.maxYearDay = maxYearDay;
        notifyDataSetChanged();
        scrollToCurrent(false);
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    public int getCurYear() {
        return mDelegate.currentDate.getYear();
    }

    public int getCurMonth() {
        return mDelegate.currentDate.getMonth();
    }

    public int getCurDay() {
        return mDelegate.currentDate.getDay();
    }

    /** Shows the month and week of today (or the nearest end of the range). */
    public void scrollToCurrent(boolean smoothScroll) {
        CalendarDate current = mDelegate.getClampedCurrent();
        mMonthPager.setCurrentItem(mDelegate.getMonthPosition(current.getYear(), current.getMonth()), smoothScroll);
        mWeekPager.setCurrentItem(mDelegate.getWeekPosition(current), smoothScroll);
    }

    /** Takes today afresh and redraws every page. */
    public void update() {
        mDelegate.updateCurrentDay();
        updateScheme();
    }

    /** The days shown on the current month page (42, from the row the month begins in). */
    public List<CalendarDate> getCurrentMonthCalendars() {
        BaseView view = findPage(mMonthPager);
        return view == null ? new ArrayList<CalendarDate>() : view.getCalendars();
    }

    /** The seven days of the current week page. */
    public List<CalendarDate> getCurrentWeekCalendars() {
        BaseView view = findPage(mWeekPager);
        return view == null ? new ArrayList<CalendarDate>() : view.getCalendars();
    }

    private BaseView findPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child instanceof BaseView && Integer.valueOf(pager.getCurrentItem()).equals(child.getTag())) {
                return (BaseView) child;
            }
        }
        return null;
    }

    protected final void notifyDataSetChanged() {
        if (mMonthPager.getAdapter() != null) mMonthPager.getAdapter().notifyDataSetChanged();
        if (mWeekPager.getAdapter() != null) mWeekPager.getAdapter().notifyDataSetChanged();
    }

    private void updateScheme() {
        ViewPager[] pagers = {mMonthPager, mWeekPager};
        for (ViewPager pager : pagers) {
            for (int i = 0; i < pager.getChildCount(); i++) {
                View child = pager.getChildAt(i);
                if (child instanceof BaseView) ((BaseView) child).updateScheme();
            }
        }
    }

    private Object newView(String className, Class<? extends BaseView> fallback) {
        try {
            Class<?> cls = className == null || className.length() == 0 ? fallback : Class.forName(className);
            return cls.getConstructor(Context.class).newInstance(getContext());
        } catch (Exception e) {
            throw new IllegalStateException("calendar page view " + className, e);
        }
    }

    private final class MonthPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return Math.max(0, mDelegate.getMonthCount());
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MultiMonthView view = (MultiMonthView) newView(mDelegate.monthViewClass, DefaultMonthView.class);
            view.setup(mDelegate);
            view.initMonthWithDate(mDelegate.getYearOfPosition(position), mDelegate.getMonthOfPosition(position));
            view.setTag(position);
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mDelegate.itemHeight * 6));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    private final class WeekPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return Math.max(0, mDelegate.getWeekCount());
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MultiWeekView view = (MultiWeekView) newView(mDelegate.weekViewClass, DefaultWeekView.class);
            view.setup(mDelegate);
            view.initWeek(CalendarUtil.addDays(mDelegate.getFirstWeekStart(), position * 7));
            view.setTag(position);
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mDelegate.itemHeight));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
