package kotlinx.android.synthetic.main.layout_week_chart

import android.view.View
import coach.leap.fitness.home.workout.training.R

/**
 * These getters sit directly in layout_week_chart, and its .view package defines the same names.
 */
val View.workoutChartView: com.cytevex.widget.workoutchart.WorkoutChartView get() = findViewById(R.id.workoutChartView)
val View.tvWeekRange: android.widget.TextView get() = findViewById(R.id.tvWeekRange)
val View.tvYear: android.widget.TextView get() = findViewById(R.id.tvYear)
val View.tvAverageValue: android.widget.TextView get() = findViewById(R.id.tvAverageValue)
