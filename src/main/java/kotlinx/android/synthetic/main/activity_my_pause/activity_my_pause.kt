package kotlinx.android.synthetic.main.activity_my_pause

import android.app.Activity
import android.widget.TextView
import coach.leap.fitness.home.workout.training.R

/**
 * Looked up on each read, so no view is found before the layout is set.
 */
val Activity.btnRestart: TextView get() = findViewById(R.id.btnRestart)
