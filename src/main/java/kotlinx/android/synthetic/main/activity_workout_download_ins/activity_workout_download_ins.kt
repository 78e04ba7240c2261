package kotlinx.android.synthetic.main.activity_workout_download_ins

import android.app.Activity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import coach.leap.fitness.home.workout.training.R

/**
 * ly_root here is a CoordinatorLayout, while activity_splash's ly_root is a ConstraintLayout.
 */
val Activity.ly_root: CoordinatorLayout get() = findViewById(R.id.ly_root)
