package kotlinx.android.synthetic.main.item_workout_often.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import coach.leap.fitness.home.workout.training.R

/**
 * Searches this view's subtree on every read, so call it on the row's root.
 */
val View.oftenImage: ImageView get() = findViewById(R.id.oftenImage)
val View.tvContent: TextView get() = findViewById(R.id.tvContent)
val View.tvSubtitle: TextView get() = findViewById(R.id.tvSubtitle)
