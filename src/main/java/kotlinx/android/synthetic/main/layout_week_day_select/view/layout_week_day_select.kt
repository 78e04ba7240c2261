package kotlinx.android.synthetic.main.layout_week_day_select.view

import android.view.View
import coach.leap.fitness.home.workout.training.R

/**
 * Searches below the receiver view anew on each read.
 */
val View.mRecyclerView: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.mRecyclerView)
