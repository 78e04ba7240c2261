/*
 * Reuses WeekChartView, and its initView only labels the average in R.string.min units and writes
 * the current week range and year from ArgChecks.
 */
package com.cytevex.widget.workoutchart

import android.content.Context
import android.util.AttributeSet
import app.chart.WeekChartView
import coach.leap.fitness.home.workout.training.R
import kotlinx.android.synthetic.main.layout_week_chart.view.*
import app.util3.ArgChecks

class WeekWorkoutChartLayout : WeekChartView {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun initView() {
        super.initView()
        // The label reads as the average string followed by the unit in parentheses, with no space
        // between.
        tvAverageText.text = "${context.getString(R.string.average)}(${context.getString(R.string.min)})"
        tvAverageValue.text = "-"
        // get date range
        val now = System.currentTimeMillis()

        tvWeekRange.text = ArgChecks.getWeekRangeText(now)
        tvYear.text = ArgChecks.getYear(now).toString()
    }

}
