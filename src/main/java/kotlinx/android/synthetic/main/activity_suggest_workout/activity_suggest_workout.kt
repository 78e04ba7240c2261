package kotlinx.android.synthetic.main.activity_suggest_workout

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coach.leap.fitness.home.workout.training.R

/**
 * recycler_view, view_top and iv_close share names with activity_adjust_recommend's getters, so
 * import one package per file.
 */
val Activity.recycler_view: RecyclerView get() = findViewById(R.id.recycler_view)
val Activity.view_top: View get() = findViewById(R.id.view_top)
val Activity.tv_cancel: TextView get() = findViewById(R.id.tv_cancel)
val Activity.iv_close: ImageView get() = findViewById(R.id.iv_close)
