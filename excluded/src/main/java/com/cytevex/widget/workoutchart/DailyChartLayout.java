/*
 * Hosts a WorkoutChartView plus labels for today's value and the average, with chart options read
 * from XML attributes. Each constructor reads attributes, when given, before initView runs, so
 * initView can pass showShadow, showMarker and shadowColor to the chart before calling its init.
 * updateValues hands a week of values to the chart and then writes the average and today's value
 * as text. Views are looked up once and kept in viewCache, and every touch event is intercepted by
 * this layout.
 */
package com.cytevex.widget.workoutchart;

import common.ext.data.workout.stats.DpUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.data.store.pref.local.Prefs;
import lib.widget.module.chart.ChartIds;
import lib.widget.module.chart.ChartKeys;
import lib.widget.module.chart.ChartLayouts;
import lib.widget.module.chart.ChartStyleables;

import java.util.HashMap;
import java.util.List;

public class DailyChartLayout extends RelativeLayout {

    /**
     * Maps a boxed view id to the view found for it, and is created on first use by
     * findViewByIdCached.
     */
    public HashMap viewCache;
    public float targetValue;
    public boolean autoFillData = true;
    public boolean showShadow;
    public boolean showMarker;
    public int shadowColor = Color.parseColor("#EEEEEE");

    public View findViewByIdCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        // A null result is stored too, but get returns null again, so an id with no view is
        // searched on every call.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    public void initView() {
        // The layout is inflated into this view, so the chart becomes a child, and the options
        // below reach the chart before its init runs.
        LayoutInflater.from(getContext()).inflate(ChartLayouts.layout_daily_chart, this);
        ((WorkoutChartView) this.findViewByIdCached(ChartIds.workoutChartView)).setShowShadow(showShadow);
        ((WorkoutChartView) this.findViewByIdCached(ChartIds.workoutChartView)).setShowMarker(showMarker);
        ((WorkoutChartView) this.findViewByIdCached(ChartIds.workoutChartView)).setShadowColor(shadowColor);
        ((WorkoutChartView) this.findViewByIdCached(ChartIds.workoutChartView)).init();

    }

    public DailyChartLayout(Context context) {
        super(context);
        initView();
    }

    public DailyChartLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
        initView();
    }


    public DailyChartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        initView();
    }

    public final void readAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        int n;
        TypedArray a = getContext().obtainStyledAttributes(attrs, ChartStyleables.DailyChartLayout);
        // getIndexCount covers only attributes that are set, so unset ones keep the field
        // defaults: autoFillData true, showShadow and showMarker false.
        int N = a.getIndexCount();
        for (int i = 0; i < N; ++i) {
            n = a.getIndex(i);
            if (n == ChartStyleables.DailyChartLayout_autoFillData) {
                this.autoFillData = a.getBoolean(n, true);
                continue;
            }

            if (n == ChartStyleables.DailyChartLayout_showShadow) {
                this.showShadow = a.getBoolean(n, false);
                continue;
            }

            if (n == ChartStyleables.DailyChartLayout_showMarker) {
                this.showMarker = a.getBoolean(n, false);
                continue;
            }

            if (n == ChartStyleables.DailyChartLayout_shadowColor) {
                this.shadowColor = a.getColor(n, Color.parseColor("#EEEEEE"));
                continue;
            }

        }
        // Returns the TypedArray once all values are copied.
        a.recycle();
    }


    public final boolean getAutoFillData() {
        return this.autoFillData;
    }

    public final void setAutoFillData(boolean autoFillData) {
        this.autoFillData = autoFillData;
    }

    public final float getTargetValue() {
        return this.targetValue;
    }


    public final boolean getShowShadow() {
        return this.showShadow;
    }

    /**
     * setShowShadow, setShowMarker and setShadowColor only store the field, because the chart
     * receives these values in initView, which the constructors run.
     */
    public final void setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
    }

    /**
     * Unlike the other setters, this one also passes the target straight to the chart.
     */
    public final void setTargetValue(float targetValue) {
        this.targetValue = targetValue;
        ((WorkoutChartView)this.findViewByIdCached(ChartIds.workoutChartView)).setTargetValue(targetValue);
    }

    public final boolean getShowMarker() {
        return this.showMarker;
    }

    public final void setShowMarker(boolean showMarker) {
        this.showMarker = showMarker;
    }

    public final int getShadowColor() {
        return this.shadowColor;
    }

    public final void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    /**
     * todayIndex is 1-based. It is passed to the chart twice as a float and used as index
     * todayIndex - 1 into yVals, so it must lie between 1 and yVals.size().
     */
    public final void updateValues(List<Float> yVals, int todayIndex, float newUserScale) {
        ((WorkoutChartView) this.findViewByIdCached(ChartIds.workoutChartView)).setValues(
                yVals,
                (float) todayIndex,
                newUserScale,
                (float) todayIndex);
        float averageValue = ((WorkoutChartView) this.findViewByIdCached(ChartIds.workoutChartView)).getAverageValue();
        TextView tvAverageValue;
        // The label reads "0" for zero, shows the value formatted with 0 decimals by
        // DpUtils.formatValue from 1 up, and reads "<1" for anything else, for example 0.4.
        // Negative values also land on "<1".
        if (averageValue == 0F) {
            tvAverageValue = (TextView) this.findViewByIdCached(ChartIds.tvAverageValue);
            tvAverageValue.setText("0");
        } else if (averageValue >= (float) 1) {
            tvAverageValue = (TextView) this.findViewByIdCached(ChartIds.tvAverageValue);
            tvAverageValue.setText(DpUtils.formatValue(averageValue, 0));
        } else {
            tvAverageValue = (TextView) this.findViewByIdCached(ChartIds.tvAverageValue);
            tvAverageValue.setText("<1");
        }


        // With todayIndex 3 this reads yVals[2], and the same three-way rule then fills
        // tvTodayValue.
        float todayValue = ((Number) yVals.get(todayIndex - 1)).floatValue();
        if (todayValue == 0F) {
            tvAverageValue = (TextView) this.findViewByIdCached(ChartIds.tvTodayValue);
            tvAverageValue.setText("0");
        } else if (todayValue >= (float) 1) {
            tvAverageValue = (TextView) this.findViewByIdCached(ChartIds.tvTodayValue);
            tvAverageValue.setText(DpUtils.formatValue(todayValue, 0));
        } else {
            tvAverageValue = (TextView) this.findViewByIdCached(ChartIds.tvTodayValue);
            tvAverageValue.setText("<1");
        }

    }

    /**
     * Returns 1 unless the start time stored under ChartKeys.key_is_new_user is positive and falls
     * within DpUtils.weekStartTime and weekEndTime of time, inclusive. In that case it returns
     * DpUtils.dayIndex of that start time as a float.
     */
    public float getNewUserScale(long time) {
        float scale = 1.0F;
        long userStart = Prefs.INSTANCE.getLong(ChartKeys.key_is_new_user);
        if (userStart > 0L) {
            long weekStart = DpUtils.weekStartTime(time);
            long weekEnd = DpUtils.weekEndTime(time);
            if (weekStart <= userStart && weekEnd >= userStart) {
                scale = (float) DpUtils.dayIndex(userStart);
            }
        }

        return scale;
    }


    // Intercepts every touch event so the children never receive it.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

}
