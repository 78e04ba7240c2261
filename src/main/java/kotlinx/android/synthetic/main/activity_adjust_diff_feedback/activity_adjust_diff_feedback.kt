package kotlinx.android.synthetic.main.activity_adjust_diff_feedback

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coach.leap.fitness.home.workout.training.R

/**
 * Each property looks its view up on every read, after setContentView with this layout. The
 * import's package picks the layout, since property names can repeat across layouts.
 */
val Activity.recycler_view: RecyclerView get() = findViewById(R.id.recycler_view)
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.iv_close: ImageView get() = findViewById(R.id.iv_close)
val Activity.tv_coach: TextView get() = findViewById(R.id.tv_coach)
val Activity.tv_feel: TextView get() = findViewById(R.id.tv_feel)
val Activity.tv_done: TextView get() = findViewById(R.id.tv_done)
val Activity.view_top: FrameLayout get() = findViewById(R.id.view_top)
