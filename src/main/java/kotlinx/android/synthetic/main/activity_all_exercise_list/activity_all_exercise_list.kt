package kotlinx.android.synthetic.main.activity_all_exercise_list

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import coach.leap.fitness.home.workout.training.R

val Activity.toolbar3: Toolbar get() = findViewById(R.id.toolbar3)
/**
 * Importing recyclerView from two layout packages together makes the name ambiguous.
 */
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
