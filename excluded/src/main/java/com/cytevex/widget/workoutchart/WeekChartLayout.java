/*
 * Wraps a WorkoutChartView inflated from a layout resource and shows one week of values in it,
 * along with text views for the week range, the average and the year. Display options start from
 * hard-coded defaults and are then overridden by XML attributes. refreshChart, which each
 * constructor calls last, pushes them into the chart. Callers then pass a week's bounds and values
 * through setWeekData, setWeekDataWithMarker or setWeekDualData. These hand the values to the
 * chart, mark today's position when the week contains the current time, and format the chart's
 * average into the average label; child views are looked up once and kept in a map by id.
 */
package com.cytevex.widget.workoutchart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytevex.widget.chart.IdRes;
import com.cytevex.widget.chart.LayoutRes;
import com.cytevex.widget.chart.SpKeys;
import com.cytevex.widget.chart.StyleableRes;

import common.prefs.SpHelper;
import common.util.DpUtils;

import java.util.HashMap;
import java.util.List;

public class WeekChartLayout extends RelativeLayout {

    /**
     * Most of these options reach the chart only when refreshChart copies them into the
     * WorkoutChartView, so a setter other than setTargetValue changes the field alone and needs a
     * later refreshChart call to take effect on screen.
     */
    public boolean autoFillData;
    public boolean showShadow;
    public boolean showMarker;
    public int emptyColor;
    public int highLightColor;
    public int triangleColor;
    public int dataColor;
    public int shadowColor;
    public int shadowHighLightColor;
    public boolean showBottomIndicator;
    /**
     * Read by the setWeek methods when formatting the average label; refreshChart does not pass it
     * to the chart.
     */
    public boolean supportDecimal;
    public boolean markerSupportDecimal;
    public boolean highLightTodayOnly;
    /**
     * Pushed straight to the chart by setTargetValue; refreshChart does not resend it, so it is
     * not part of the options a refresh restores.
     */
    public float targetValue;
    /**
     * Child views keyed by id, created and filled lazily by findCachedView; stays null until the
     * first lookup.
     */
    public HashMap viewCache;

    /**
     * Code-only constructor with no attributes to read, so these defaults go straight to the
     * chart; fields not set here, such as showShadow, supportDecimal and markerSupportDecimal,
     * start false and targetValue starts at 0.
     */
    public WeekChartLayout(Context context) {
        super(context);
        this.autoFillData = true;
        this.showMarker = true;
        this.emptyColor = Color.parseColor("#88FFD4B3");
        this.highLightColor = Color.parseColor("#FF7000");
        this.triangleColor = Color.parseColor("#FF7000");
        this.dataColor = Color.parseColor("#FFA000");
        this.shadowColor = Color.parseColor("#EEEEEE");
        this.shadowHighLightColor = Color.parseColor("#EEEEEE");
        this.showBottomIndicator = true;
        this.highLightTodayOnly = true;
        refreshChart();
    }

    /**
     * Same defaults as the other constructors; readAttributes has to run before refreshChart so
     * XML values replace the defaults before they are copied into the chart.
     */
    public WeekChartLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.autoFillData = true;
        this.showMarker = true;
        this.emptyColor = Color.parseColor("#88FFD4B3");
        this.highLightColor = Color.parseColor("#FF7000");
        this.triangleColor = Color.parseColor("#FF7000");
        this.dataColor = Color.parseColor("#FFA000");
        this.shadowColor = Color.parseColor("#EEEEEE");
        this.shadowHighLightColor = Color.parseColor("#EEEEEE");
        this.showBottomIndicator = true;
        this.highLightTodayOnly = true;
        readAttributes(attributeSet);
        refreshChart();
    }

    /**
     * A null attribute set leaves every default untouched.
     */
    public final void readAttributes(AttributeSet attributeSet) {
        if (attributeSet == null) {
            return;
        }
        // getIndexCount and getIndex enumerate only the attributes that carry a value, so an
        // attribute left out of the XML keeps its constructor default rather than the fallback
        // passed to getBoolean or getColor below.
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, StyleableRes.WeekChartLayout);
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = typedArray.getIndex(i);
            if (index == StyleableRes.WeekChartLayout_autoFillData) {
                this.autoFillData = typedArray.getBoolean(index, false);
            } else if (index == StyleableRes.WeekChartLayout_showShadow) {
                this.showShadow = typedArray.getBoolean(index, false);
            } else if (index == StyleableRes.WeekChartLayout_showMarker) {
                this.showMarker = typedArray.getBoolean(index, true);
            } else if (index == StyleableRes.WeekChartLayout_emptyColor) {
                this.emptyColor = typedArray.getColor(index, Color.parseColor("#FFD4B3"));
            } else if (index == StyleableRes.WeekChartLayout_highLightColor) {
                this.highLightColor = typedArray.getColor(index, Color.parseColor("#FF7000"));
            } else if (index == StyleableRes.WeekChartLayout_triangleColor) {
                this.triangleColor = typedArray.getColor(index, this.highLightColor);
            } else if (index == StyleableRes.WeekChartLayout_dataColor) {
                this.dataColor = typedArray.getColor(index, Color.parseColor("#FFA000"));
            } else if (index == StyleableRes.WeekChartLayout_shadowColor) {
                this.shadowColor = typedArray.getColor(index, Color.parseColor("#EEEEEE"));
            } else if (index == StyleableRes.WeekChartLayout_shadowHighLightColor) {
                this.shadowHighLightColor = typedArray.getColor(index, Color.parseColor("#EEEEEE"));
            } else if (index == StyleableRes.WeekChartLayout_showBottomIndicator) {
                this.showBottomIndicator = typedArray.getBoolean(index, true);
            } else if (index == StyleableRes.WeekChartLayout_supportDecimal) {
                this.supportDecimal = typedArray.getBoolean(index, false);
            } else if (index == StyleableRes.WeekChartLayout_markerSupportDecimal) {
                this.markerSupportDecimal = typedArray.getBoolean(index, false);
            } else if (index == StyleableRes.WeekChartLayout_highLightTodayOnly) {
                this.highLightTodayOnly = typedArray.getBoolean(index, true);
            }
        }
        // TypedArray instances are pooled by the framework and must be recycled after use; nothing
        // may read from it after this call.
        typedArray.recycle();
    }

    public final boolean getAutoFillData() {
        return this.autoFillData;
    }

    /**
     * Layout that refreshChart inflates into this view; a subclass may return another one, but it
     * must hold a WorkoutChartView with id workoutChartView, and the setWeek methods also need
     * tvWeekRange, tvAverageValue and tvYear.
     */
    public int getChartLayoutRes() {
        return LayoutRes.layout_week_chart;
    }

    public final int getDataColor() {
        return this.dataColor;
    }

    public final int getEmptyColor() {
        return this.emptyColor;
    }

    public final int getHighLightColor() {
        return this.highLightColor;
    }

    public final boolean getHighLightTodayOnly() {
        return this.highLightTodayOnly;
    }

    public final boolean getMarkerSupportDecimal() {
        return this.markerSupportDecimal;
    }

    public final int getShadowColor() {
        return this.shadowColor;
    }

    public final int getShadowHighLightColor() {
        return this.shadowHighLightColor;
    }

    public final boolean getShowBottomIndicator() {
        return this.showBottomIndicator;
    }

    public final boolean getShowMarker() {
        return this.showMarker;
    }

    public final boolean getShowShadow() {
        return this.showShadow;
    }

    public final boolean getSupportDecimal() {
        return this.supportDecimal;
    }

    public final float getTargetValue() {
        return this.targetValue;
    }

    public final int getTriangleColor() {
        return this.triangleColor;
    }

    public final void setAutoFillData(boolean autoFillData) {
        this.autoFillData = autoFillData;
    }

    public final void setDataColor(int dataColor) {
        this.dataColor = dataColor;
    }

    public final void setEmptyColor(int emptyColor) {
        this.emptyColor = emptyColor;
    }

    public final void setHighLightColor(int highLightColor) {
        this.highLightColor = highLightColor;
    }

    public final void setHighLightTodayOnly(boolean highLightTodayOnly) {
        this.highLightTodayOnly = highLightTodayOnly;
    }

    public final void setMarkerSupportDecimal(boolean markerSupportDecimal) {
        this.markerSupportDecimal = markerSupportDecimal;
    }

    public final void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public final void setShadowHighLightColor(int shadowHighLightColor) {
        this.shadowHighLightColor = shadowHighLightColor;
    }

    public final void setShowBottomIndicator(boolean showBottomIndicator) {
        this.showBottomIndicator = showBottomIndicator;
    }

    public final void setShowMarker(boolean showMarker) {
        this.showMarker = showMarker;
    }

    public final void setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
    }

    public final void setSupportDecimal(boolean supportDecimal) {
        this.supportDecimal = supportDecimal;
    }

    /**
     * Unlike the other setters this one updates the chart at once; it relies on the chart view
     * already being inflated, which every constructor ensures through refreshChart.
     */
    public final void setTargetValue(float targetValue) {
        this.targetValue = targetValue;
        ((WorkoutChartView) findCachedView(IdRes.workoutChartView)).setTargetValue(targetValue);
    }

    public final void setTriangleColor(int triangleColor) {
        this.triangleColor = triangleColor;
    }

    /**
     * Constructor used when inflating from XML; like the three-argument one it applies defaults,
     * then attributes, then refreshes the chart.
     */
    public WeekChartLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.autoFillData = true;
        this.showMarker = true;
        this.emptyColor = Color.parseColor("#88FFD4B3");
        this.highLightColor = Color.parseColor("#FF7000");
        this.triangleColor = Color.parseColor("#FF7000");
        this.dataColor = Color.parseColor("#FFA000");
        this.shadowColor = Color.parseColor("#EEEEEE");
        this.shadowHighLightColor = Color.parseColor("#EEEEEE");
        this.showBottomIndicator = true;
        this.highLightTodayOnly = true;
        readAttributes(attributeSet);
        refreshChart();
    }

    /**
     * Inflates the chart layout if needed, copies the display options into the chart, calls
     * initChart, then seeds it with today's day of week and the new-user scale for the current
     * week; it can be called again after changing options because the layout is inflated only
     * once.
     */
    public void refreshChart() {
        // Uses findViewById instead of the cache, so no null is stored for the chart id before the
        // layout exists; inflating only when the view is absent keeps repeated calls from adding a
        // second chart.
        if (findViewById(IdRes.workoutChartView) == null) {
            LayoutInflater.from(getContext()).inflate(getChartLayoutRes(), this);
        }
        ((WorkoutChartView) findCachedView(IdRes.workoutChartView)).setShowShadow(this.showShadow);
        ((WorkoutChartView) findCachedView(IdRes.workoutChartView)).setShowMarker(this.showMarker);
        ((WorkoutChartView) findCachedView(IdRes.workoutChartView)).setEmptyColor(this.emptyColor);
        ((WorkoutChartView) findCachedView(IdRes.workoutChartView)).setHighLightColor(this.highLightColor);
        ((WorkoutChartView) findCachedView(IdRes.workoutChartView)).setTriangleColor(this.triangleColor);
        ((WorkoutChartView) findCachedView(IdRes.workoutChartView)).setDataColor(this.dataColor);
        ((WorkoutChartView) findCachedView(IdRes.workoutChartView)).setShadowColor(this.shadowColor);
        ((WorkoutChartView) findCachedView(IdRes.workoutChartView)).setShadowHighLightColor(this.shadowHighLightColor);
        ((WorkoutChartView) findCachedView(IdRes.workoutChartView)).setShowBottomIndicator(this.showBottomIndicator);
        ((WorkoutChartView) findCachedView(IdRes.workoutChartView)).setMarkerSupportDecimal(this.markerSupportDecimal);
        ((WorkoutChartView) findCachedView(IdRes.workoutChartView)).setHighLightTodayOnly(this.highLightTodayOnly);
        ((WorkoutChartView) findCachedView(IdRes.workoutChartView)).initChart();
        // initData runs only after the options and initChart, receiving the scale for the current
        // week and today's day of week twice, once as the highlighted and once as the today
        // position.
        long currentTimeMillis = System.currentTimeMillis();
        int today = DpUtils.getDayOfWeek(currentTimeMillis);
        float newUserScale = getNewUserScale(currentTimeMillis);
        ((WorkoutChartView) findCachedView(IdRes.workoutChartView)).initData(newUserScale, today, today);
    }

    /**
     * Same as setWeekDataWithMarker with a null marker, which is what the chart's setChartMarker
     * receives.
     */
    public final void setWeekData(long startTime, long endTime, List<Float> list) {
        setWeekDataWithMarker(startTime, endTime, list, null);
    }

    /**
     * startTime and endTime bound the week in epoch milliseconds, matching
     * System.currentTimeMillis; list holds the values for the chart, and the three labels are
     * rebuilt from startTime and the chart's average.
     */
    public final void setWeekDataWithMarker(long startTime, long endTime, List<Float> list, WorkoutMarkerView workoutMarkerView) {
        ((WorkoutChartView) findCachedView(IdRes.workoutChartView)).setChartMarker(workoutMarkerView);
        // The scale is taken for the week being shown, not the current one, so a first use inside
        // this week gives its day of week and any other week gives 1.
        float newUserScale = getNewUserScale(startTime);
        TextView textView = (TextView) findCachedView(IdRes.tvWeekRange);
        textView.setText(DpUtils.formatWeekRange(startTime));
        long currentTimeMillis = System.currentTimeMillis();
        // Both bounds are inclusive: the week counts as current when startTime <= now <= endTime.
        if (startTime > currentTimeMillis || endTime < currentTimeMillis) {
            // Week without today: the highlighted and today positions fall back to their defaults
            WorkoutChartView.setData$default((WorkoutChartView) findCachedView(IdRes.workoutChartView), list, 0.0f, newUserScale, 0.0f, 10);
        } else {
            int today = DpUtils.getDayOfWeek(currentTimeMillis);
            WorkoutChartView workoutChartView = (WorkoutChartView) findCachedView(IdRes.workoutChartView);
            // Today's day of week becomes the x position for both highlight and today, e.g. day 3
            // is passed as 3.0f.
            float todayX = (float) today;
            workoutChartView.setData(list, todayX, newUserScale, todayX);
        }
        // Read only after setData so the average reflects the list just passed in.
        float averageValue = ((WorkoutChartView) findCachedView(IdRes.workoutChartView)).getAverageValue();
        // With supportDecimal the average shows one decimal place; otherwise exactly 0 shows "0",
        // values of 1 or more use formatDecimal with no decimals, and the rest below 1, such as
        // 0.4, show "<1".
        if (this.supportDecimal) {
            TextView textView2 = (TextView) findCachedView(IdRes.tvAverageValue);
            textView2.setText(DpUtils.formatDecimal(averageValue, 1));
        } else if (averageValue == 0.0f) {
            TextView textView3 = (TextView) findCachedView(IdRes.tvAverageValue);
            textView3.setText("0");
        } else if (averageValue >= 1) {
            TextView textView4 = (TextView) findCachedView(IdRes.tvAverageValue);
            textView4.setText(DpUtils.formatDecimal(averageValue, 0));
        } else {
            TextView textView5 = (TextView) findCachedView(IdRes.tvAverageValue);
            textView5.setText("<1");
        }
        // The year comes from startTime, so a week that spans the turn of the year shows the year
        // of its start.
        TextView textView6 = (TextView) findCachedView(IdRes.tvYear);
        textView6.setText(String.valueOf(DpUtils.getYear(startTime)));
    }

    /**
     * Two-series form of setWeekDataWithMarker: list and list2 go to setDualData together, while
     * the range, average and year labels are built exactly as in the single-series method.
     */
    public final void setWeekDualData(long startTime, long endTime, List<Float> list, List<Float> list2, WorkoutMarkerView workoutMarkerView) {
        ((WorkoutChartView) findCachedView(IdRes.workoutChartView)).setChartMarker(workoutMarkerView);
        float newUserScale = getNewUserScale(startTime);
        TextView textView = (TextView) findCachedView(IdRes.tvWeekRange);
        textView.setText(DpUtils.formatWeekRange(startTime));
        long currentTimeMillis = System.currentTimeMillis();
        // Same inclusive current-week check as the single-series method.
        if (startTime > currentTimeMillis || endTime < currentTimeMillis) {
            // Week without today: the highlighted and today positions fall back to their defaults
            WorkoutChartView.setDualData$default((WorkoutChartView) findCachedView(IdRes.workoutChartView), list, list2, 0.0f, newUserScale, 0.0f, 20);
        } else {
            int today = DpUtils.getDayOfWeek(currentTimeMillis);
            WorkoutChartView workoutChartView = (WorkoutChartView) findCachedView(IdRes.workoutChartView);
            float todayX = (float) today;
            workoutChartView.setDualData(list, list2, todayX, newUserScale, todayX);
        }
        float averageValue = ((WorkoutChartView) findCachedView(IdRes.workoutChartView)).getAverageValue();
        if (this.supportDecimal) {
            TextView textView2 = (TextView) findCachedView(IdRes.tvAverageValue);
            textView2.setText(DpUtils.formatDecimal(averageValue, 1));
        } else if (averageValue == 0.0f) {
            TextView textView3 = (TextView) findCachedView(IdRes.tvAverageValue);
            textView3.setText("0");
        } else if (averageValue >= 1) {
            TextView textView4 = (TextView) findCachedView(IdRes.tvAverageValue);
            textView4.setText(DpUtils.formatDecimal(averageValue, 0));
        } else {
            TextView textView5 = (TextView) findCachedView(IdRes.tvAverageValue);
            textView5.setText("<1");
        }
        TextView textView6 = (TextView) findCachedView(IdRes.tvYear);
        textView6.setText(String.valueOf(DpUtils.getYear(startTime)));
    }

    // Day of week of the first use when it falls in the week of the given time, else 1
    public float getNewUserScale(long time) {
        // A stored value of 0 or less skips the week check and yields 1.0.
        long newUserTime = SpHelper.INSTANCE.getLong(SpKeys.key_is_new_user);
        if (newUserTime > 0) {
            long weekStart = DpUtils.getWeekStart(time);
            long weekEnd = DpUtils.getWeekEnd(time);
            // Inclusive on both ends, e.g. a first-use time equal to weekStart still counts as
            // inside the week; a first use from any earlier or later week falls through to 1.0.
            if (weekStart <= newUserTime && weekEnd >= newUserTime) {
                return (float) DpUtils.getDayOfWeek(newUserTime);
            }
        }
        return 1.0f;
    }

    /**
     * Looks each id up once and reuses the result. A lookup that finds nothing stores null, which
     * the next call treats as a miss and searches again. Cached views are never dropped, so a
     * child replaced after its first lookup leaves the old reference in use.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
