/*
 * Extends WeekChartView with a bottom panel that, while bottomCalVisible is true, shows the
 * selected day's total, workout and walking calories through an MPAndroidChart
 * OnChartValueSelectedListener. initView labels the average field, writes the current week range
 * and year from ArgChecks, sets the panel's starting visibility and installs the listener.
 * setCaloriesInfo feeds the bars through the inherited updateWeek. The three calorie lists are
 * read only at selection time, so callers can assign them before or after initView, but
 * setCaloriesInfo never fills them.
 */
package com.cytevex.widget.workoutchart

import android.content.Context
import android.util.AttributeSet
import app.chart.WeekChartView
import coach.leap.fitness.home.workout.training.R
import com.zaldadex.workout.data.model.WeekWorkoutsInfo
import kotlinx.android.synthetic.main.layout_week_chart.view.*
import app.util3.ArgChecks
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

class WeekCaloriesChartLayout : WeekChartView {

    /**
     * These three lists are read with the selected entry's x minus one, so x runs from 1 and
     * each list needs seven entries.
     */
    var workoutCalories = listOf(0f, 0f, 0f, 0f, 0f, 0f, 0f)

    var walkingCalories = listOf(0f, 0f, 0f, 0f, 0f, 0f, 0f)

    var totalCalories = listOf(0f, 0f, 0f, 0f, 0f, 0f, 0f)

    /**
     * This is read once in initView for the starting visibility and again on every selection, so a
     * later change applies from the next selection.
     */
    var bottomCalVisible = false


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun initView() {
        super.initView()

        tvAverageText.text = "${context.getString(R.string.average)}(${context.getString(
            R.string.calories
        )})"
        tvAverageValue.text = "-"
        // get date range
        val now = System.currentTimeMillis()

        tvWeekRange.text = ArgChecks.getWeekRangeText(now)
        tvYear.text = ArgChecks.getYear(now).toString()

        if (bottomCalVisible) {
            layoutBottomCal.visibility = VISIBLE

        } else {
            layoutBottomCal.visibility = GONE
        }

        workoutChartView.onValueSelectedListener = object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, highlight: Highlight?) {
                if (null == e) {
                    return
                }
                // The panel shows only if it is enabled and some day has calories. Seven zero
                // totals sum to 0 and hide the panel even after a selection.
                if (bottomCalVisible && totalCalories.isNotEmpty() && totalCalories.sum() > 0) {
                    layoutBottomCal.visibility = VISIBLE

                    // An entry x of 3f reads index 2. A value of exactly 0f prints "0", and one
                    // below 1, such as 0.4f or any negative, prints "<1". The rest go through
                    // e_2.A with 0 as the second argument.
                    val totalCalValue = if (totalCalories[e.x.toInt() - 1] == 0f) {
                        "${0}"
                    } else if (totalCalories[e.x.toInt() - 1] < 1) {
                        String.format("%s", "<1")
                    } else {
                        com.google.gson.internal.e_2.A(totalCalories[e.x.toInt() - 1], 0)
                    }
                    tvInTotalCal.text = "${totalCalValue} ${context.getString(R.string.calories)}"


                    val workoutValue = if (workoutCalories[e.x.toInt() - 1] == 0f) {
                        "${0}"
                    } else if (workoutCalories[e.x.toInt() - 1] < 1) {
                        String.format("%s", "<1")
                    } else {
                        com.google.gson.internal.e_2.A(workoutCalories[e.x.toInt() - 1], 0)
                    }

                    tvWorkoutCal.text = "${workoutValue} ${context.getString(R.string.calories)}"


                    val walkingValue = if (walkingCalories[e.x.toInt() - 1] == 0f) {
                        "${0}"
                    } else if (walkingCalories[e.x.toInt() - 1] < 1) {
                        String.format("%s", "<1")
                    } else {
                        com.google.gson.internal.e_2.A(walkingCalories[e.x.toInt() - 1], 0)
                    }

                    tvWalkingCal.text = "${walkingValue} ${context.getString(R.string.calories)}"

                } else {
                    layoutBottomCal.visibility = GONE
                }
            }

            // This is left empty, so clearing the selection keeps the panel and its last values on
            // screen.
            override fun onNothingSelected() {

            }
        }
    }

    fun setCaloriesInfo(weekInfo: WeekWorkoutsInfo) {
        val workoutArray = weekInfo.daysWorkoutsInfo.map {
            it.calories.toFloat()
        }
        updateWeek(weekInfo.workoutsInfo.startTime, weekInfo.workoutsInfo.endTime, workoutArray)
    }

}
