package kotlinx.android.synthetic.main.layout_week_chart.view

import android.view.View
import coach.leap.fitness.home.workout.training.R

/**
 * This package defines more getters than the package above. Importing both makes workoutChartView,
 * tvWeekRange, tvYear and tvAverageValue ambiguous.
 */
val View.workoutChartView: com.cytevex.widget.workoutchart.WorkoutChartView get() = findViewById(R.id.workoutChartView)
val View.tvWeekRange: android.widget.TextView get() = findViewById(R.id.tvWeekRange)
val View.tvYear: android.widget.TextView get() = findViewById(R.id.tvYear)
val View.tvAverageText: android.widget.TextView get() = findViewById(R.id.tvAverageText)
val View.tvAverageValue: android.widget.TextView get() = findViewById(R.id.tvAverageValue)
/**
 * layoutBottomCal must be declared as a LinearLayout in the layout.
 */
val View.layoutBottomCal: android.widget.LinearLayout get() = findViewById(R.id.layoutBottomCal)
val View.tvInTotalCal: android.widget.TextView get() = findViewById(R.id.tvInTotalCal)
val View.tvWorkoutCal: android.widget.TextView get() = findViewById(R.id.tvWorkoutCal)
val View.tvWalkingCal: android.widget.TextView get() = findViewById(R.id.tvWalkingCal)
