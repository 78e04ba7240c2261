package kotlinx.android.synthetic.main.layout_daily_chart.view

import android.view.View
import coach.leap.fitness.home.workout.training.R

/**
 * These names match layout_week_chart's getters, so import only one of the packages.
 */
val View.workoutChartView: com.cytevex.widget.workoutchart.WorkoutChartView get() = findViewById(R.id.workoutChartView)
val View.tvAverageValue: android.widget.TextView get() = findViewById(R.id.tvAverageValue)
val View.tvTodayValue: android.widget.TextView get() = findViewById(R.id.tvTodayValue)
val View.tvMinLeft: android.widget.TextView get() = findViewById(R.id.tvMinLeft)
val View.tvMinRight: android.widget.TextView get() = findViewById(R.id.tvMinRight)
