/*
 * Fills the inherited daily chart with this week's workout minutes. When auto-fill is on,
 * initChart calls loadData, which sets the target. If any workouts exist, it converts the stored
 * week of records to minutes and hands them to bindChartData; otherwise it shows an empty chart
 * and zero labels. findCachedView is overridden to use its own map, viewCache3.
 */
package com.cytevex.widget.workoutchart;

import app.util3.ArgChecks;
import app.workout.stats.RecentWorkoutRepository;
import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.view.MyDailyChartLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zaldadex.workout.data.model.WorkoutsInfo;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class DailyWorkoutChartLayout extends MyDailyChartLayout {
    public HashMap viewCache3;

    @Override
    public void initChart() {
        super.initChart();
        if (!getAutoFillData()) {
            return;
        }
        loadData(0.0F);
    }

    public final void loadData(float targetValue) {
        long now = System.currentTimeMillis();
        // todayIndex and newUserScale both come from the same instant, now, so they refer to the
        // same week.
        int todayIndex = ArgChecks.getDayInWeek(now);
        float newUserScale = calculateNewUserRatio(now);
        setTargetValue(targetValue);
        // The empty branch is taken only when the repository holds no workouts at all, not merely
        // none this week.
        if (RecentWorkoutRepository.getWorkoutCount() > 0L) {
            List<WorkoutsInfo> weekWorkoutsInfo = RecentWorkoutRepository.getDayInfosOfMonth(ArgChecks.getWeekStartTime(now));
            this.loadWeekData(weekWorkoutsInfo, todayIndex, newUserScale);
        } else {
            ((WorkoutChartView) this.findCachedView(R.id.workoutChartView)).showEmptyData(newUserScale, todayIndex, todayIndex);
            TextView tvTodayValue;
            tvTodayValue = (TextView) this.findCachedView(R.id.tvTodayValue);
            tvTodayValue.setText("0");
            TextView tvAverage;
            tvAverage = (TextView) this.findCachedView(R.id.tvAverageValue);
            tvAverage.setText("0");
        }

    }

    public final void loadWeekData(List<WorkoutsInfo> weekWorkoutsInfo, int todayIndex, float newUserScale) {
        // Presizes the list to the record count, or to 10 if the list is not a Collection, and
        // adds one minute value per record in list order.
        ArrayList<Float> yVals = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(weekWorkoutsInfo, 10));
        Iterator<WorkoutsInfo> iterator = weekWorkoutsInfo.iterator();
        while (iterator.hasNext()) {
            WorkoutsInfo info = iterator.next();

            yVals.add(ArgChecks.toMinutes(info.getTime()));
        }
        this.bindChartData(yVals, todayIndex, newUserScale);
    }


    public DailyWorkoutChartLayout(Context context) {
        super(context);
    }



    public DailyWorkoutChartLayout(Context context,  AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DailyWorkoutChartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    @Override
    public View findCachedView(int id) {
        if (this.viewCache3 == null) {
            this.viewCache3 = new HashMap();
        }

        View view = (View) this.viewCache3.get(id);
        // A null lookup is stored but read back as null, so a missing id is searched again on each
        // call.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache3.put(id, view);
        }
        return view;
    }
}
