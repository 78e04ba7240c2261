/*
 * Wraps a WorkoutChartView and two text labels in a RelativeLayout that shows one period of daily
 * values, the period average and one day's value. The constructors that get an AttributeSet first
 * read styled attributes into the fields. initChart then inflates the layout and pushes those
 * fields into the chart once, so later setters for shadow, marker and color change only the
 * fields. Every view lookup goes through findCachedView. bindChartData feeds the chart and reads
 * its average back for the labels, and calculateNewUserRatio derives a scale from the stored
 * new-user time.
 */
package coach.leap.fitness.home.workout.training.view;

import app.fitness.helper.UserPrefs;
import app.util3.ArgChecks;
import com.cytevex.widget.workoutchart.WorkoutChartView;
import com.google.gson.internal.e_2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coach.leap.fitness.home.workout.training.R;

import java.util.HashMap;
import java.util.List;

public class MyDailyChartLayout extends RelativeLayout{
    /**
     * Created lazily by findCachedView; maps view ids to the views found for them.
     */
    public HashMap _$_findViewCache;
    /**
     * Defaults to true; styled attribute index 0 overrides it.
     */
    public boolean autoFillData = true;
    public float targetValue;
    public boolean showShadow;
    public boolean showMarker;
    /**
     * Default shadow color, and also the fallback in readAttributes when the attribute holds no
     * color.
     */
    public int shadowColor = Color.parseColor("#EEEEEE");


    public final boolean getAutoFillData() {
        return this.autoFillData;
    }

    public final int getShadowColor() {
        return this.shadowColor;
    }

    public final boolean getShowMarker() {
        return this.showMarker;
    }

    public final boolean getShowShadow() {
        return this.showShadow;
    }

    public final float getTargetValue() {
        return this.targetValue;
    }

    public final void setAutoFillData(boolean autoFillData) {
        this.autoFillData = autoFillData;
    }

    public final void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public final void setShowMarker(boolean value) {
        this.showMarker = value;
    }

    public final void setShowShadow(boolean value) {
        this.showShadow = value;
    }

    /**
     * Unlike the other setters, this also forwards the value to the chart, so initChart must have
     * inflated the chart first.
     */
    public final void setTargetValue(float value) {
        this.targetValue = value;
        WorkoutChartView workoutChartView = (WorkoutChartView)this.findCachedView(R.id.workoutChartView);
        workoutChartView.setTargetValue(value);
    }


    public void initChart() {
        // Inflates into this layout itself, so the chart and the labels become children that
        // findCachedView can reach.
        LayoutInflater.from(this.getContext()).inflate(R.layout.layout_daily_chart, this);
        WorkoutChartView workoutChartView = (WorkoutChartView)this.findCachedView(R.id.workoutChartView);
        // Flags read from attributes reach the chart only here, before the chart's own initChart.
        workoutChartView.setShowShadow(this.showShadow);
        workoutChartView = (WorkoutChartView)this.findCachedView(R.id.workoutChartView);
        workoutChartView.setShowMarker(this.showMarker);
        workoutChartView = (WorkoutChartView)this.findCachedView(R.id.workoutChartView);
        workoutChartView.setShadowColor(this.shadowColor);
        workoutChartView = (WorkoutChartView)this.findCachedView(R.id.workoutChartView);
        workoutChartView.initChart();
    }


    public final void bindChartData(List<Float> yVals, int dayMills, float targetValue) {

        WorkoutChartView workoutChartView = (WorkoutChartView)this.findCachedView(R.id.workoutChartView);
        // dayMills is passed twice as a float; targetValue goes to the chart only and is not
        // stored in the field.
        workoutChartView.showSingleData(yVals, (float)dayMills, targetValue,  (float)dayMills);


        TextView tvAverageValue;

            workoutChartView = (WorkoutChartView)this.findCachedView(R.id.workoutChartView);
            // The average is computed by the chart from the data just given, so this must follow
            // showSingleData. Exactly 0 shows "0", 1 or more goes through e_2.A with 0, and
            // anything else, such as 0.4 or a negative value, shows "<1".
            float averageValue = (float)workoutChartView.getAverageValue();
            if (averageValue == 0.0F) {
                tvAverageValue = (TextView)this.findCachedView(R.id.tvAverageValue);
                tvAverageValue.setText((CharSequence)("0"));
            } else if (averageValue >= (float)1) {
                tvAverageValue = (TextView)this.findCachedView(R.id.tvAverageValue);
                tvAverageValue.setText((CharSequence)e_2.A(averageValue, 0));
            } else {
                tvAverageValue = (TextView)this.findCachedView(R.id.tvAverageValue);
                tvAverageValue.setText((CharSequence)"<1");
            }

        TextView tvTodayValue;
        // dayMills counts from 1, so dayMills 3 reads yVals[2]; it must lie between 1 and the list
        // size or get throws. The label follows the same three cases as the average.
        float todayValue = ((Number)yVals.get(dayMills - 1)).floatValue();
        if (todayValue == 0.0F) {
            tvTodayValue = (TextView)this.findCachedView(R.id.tvTodayValue);
            tvTodayValue.setText((CharSequence)("0"));
        } else if (todayValue >= (float)1) {
            tvTodayValue = (TextView)this.findCachedView(R.id.tvTodayValue);
            tvTodayValue.setText((CharSequence)e_2.A(todayValue, 0));
        } else {
            tvTodayValue = (TextView)this.findCachedView(R.id.tvTodayValue);
            tvTodayValue.setText((CharSequence)"<1");
        }


    }

    // Uses the stored new-user time when it falls inside the period of the given date; otherwise the ratio is 1.
    public final float calculateNewUserRatio(long startDate) {
        float ratio;
        long newUserTime;
        label28: {
            // A stored time of 0 or less counts as none and gives a ratio of 1.
            newUserTime = UserPrefs.INSTANCE.getUpdateTime(this.getContext().getString(R.string.key_is_new_user));
            if (newUserTime > 0L) {
                label27: {
                    // startDate is reused to hold the week end; the range check is inclusive at
                    // both ends.
                    long periodStart = ArgChecks.getWeekStartTime(startDate);
                    startDate = ArgChecks.getWeekEndTime(startDate);
                    if (periodStart <= newUserTime && startDate >= newUserTime) {
                        break label27;
                    }

                    ratio = 1.0F;
                    break label28;
                }

                // Inside that week the ratio is the day index getDayInWeek returns for the
                // new-user time, widened to float.
                ratio = ArgChecks.getDayInWeek(newUserTime);
                return ratio;
            }

            ratio = 1.0F;
        }


        return ratio;
    }


    /**
     * Reads no attributes, so every field keeps its declared default.
     */
    public MyDailyChartLayout(Context context) {
        super(context);
        initChart();
    }

    /**
     * Null attrs leaves all defaults. Indices are compared as raw numbers 0 to 3, so they must
     * match the order of the DailyChartLayout styleable.
     */
    public final void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = this.getContext().obtainStyledAttributes(attrs, R.styleable.DailyChartLayout);
            int indexCount = a.getIndexCount();

            for(int i = 0; i < indexCount; ++i) {
                int index = a.getIndex(i);
                if (index == 0) {
                    this.setAutoFillData(a.getBoolean(index, true));
                } else if (index == 3) {
                    this.setShowShadow(a.getBoolean(index, false));
                } else if (index == 2) {
                    this.setShowMarker(a.getBoolean(index, false));
                } else if (index == 1) {
                    this.setShadowColor(a.getColor(index, Color.parseColor("#EEEEEE")));
                }
            }

            // Returns the TypedArray to the framework; it must not be used after this.
            a.recycle();
        }
    }

    /**
     * Looks an id up once and keeps the result. A null result is stored too, but get returns null
     * again, so the next call searches anew.
     */
    public View findCachedView(int id){
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View viewIns = (View)this._$_findViewCache.get(id);
        if (viewIns  == null) {
            viewIns = this.findViewById(id);
            this._$_findViewCache.put(id, viewIns);
        }
        return viewIns;
    }

    // Intercepts every touch so the children never receive it.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return true;
    }



    public MyDailyChartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before initChart, which copies the fields into the chart.
        this.readAttributes(attrs);
        initChart();
    }

    public MyDailyChartLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.readAttributes(attrs);
        initChart();

    }

}
