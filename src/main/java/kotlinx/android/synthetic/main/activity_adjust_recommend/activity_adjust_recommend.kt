package kotlinx.android.synthetic.main.activity_adjust_recommend

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coach.leap.fitness.home.workout.training.R

/**
 * Each read looks the view up again with findViewById. Nothing is cached.
 */
val Activity.view_top: View get() = findViewById(R.id.view_top)
val Activity.recycler_view: RecyclerView get() = findViewById(R.id.recycler_view)
val Activity.iv_close: ImageView get() = findViewById(R.id.iv_close)
val Activity.tv_done: TextView get() = findViewById(R.id.tv_done)
