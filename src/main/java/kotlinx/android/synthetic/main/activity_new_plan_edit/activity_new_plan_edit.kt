package kotlinx.android.synthetic.main.activity_new_plan_edit

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import coach.leap.fitness.home.workout.training.R

/**
 * Each read searches again. recyclerView and toolbar3 share names with
 * activity_all_exercise_list's getters.
 */
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val Activity.add_btn: TextView get() = findViewById(R.id.add_btn)
val Activity.tv_time: TextView get() = findViewById(R.id.tv_time)
val Activity.tv_count: TextView get() = findViewById(R.id.tv_count)
val Activity.toolbar3: Toolbar get() = findViewById(R.id.toolbar3)
