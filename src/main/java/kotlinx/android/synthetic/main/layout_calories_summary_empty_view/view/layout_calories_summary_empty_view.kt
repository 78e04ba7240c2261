package kotlinx.android.synthetic.main.layout_calories_summary_empty_view.view

import android.view.View
import android.widget.TextView
import coach.leap.fitness.home.workout.training.R

/**
 * Searches below the receiver view on every read, so call it on the inflated layout.
 */
val View.tvMonthTitle: TextView get() = findViewById(R.id.tvMonthTitle)
val View.btnStartFirstWorkout: TextView get() = findViewById(R.id.btnStartFirstWorkout)
