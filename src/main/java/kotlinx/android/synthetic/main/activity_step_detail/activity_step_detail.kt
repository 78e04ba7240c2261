package kotlinx.android.synthetic.main.activity_step_detail

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import coach.leap.fitness.home.workout.training.R

/**
 * Importing this together with another layout's recyclerView makes the name ambiguous.
 */
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
