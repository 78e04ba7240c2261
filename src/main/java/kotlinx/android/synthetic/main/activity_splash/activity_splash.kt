package kotlinx.android.synthetic.main.activity_splash

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.view.SplashVideoView

/**
 * Each getter searches on every read. iv_title2 is typed only as View.
 */
val Activity.iv_title2: View get() = findViewById(R.id.iv_title2)
/**
 * groupNew is a ConstraintLayout Group, so setting its visibility sets it for all views it
 * references.
 */
val Activity.groupNew: Group get() = findViewById(R.id.groupNew)
val Activity.videoView: SplashVideoView get() = findViewById(R.id.videoView)
val Activity.tvExistingAccount: TextView get() = findViewById(R.id.tvExistingAccount)
val Activity.tvStart: TextView get() = findViewById(R.id.tvStart)
val Activity.tvIsUser: TextView get() = findViewById(R.id.tvIsUser)
val Activity.iv_logo: ImageView get() = findViewById(R.id.iv_logo)
val Activity.ly_root: ConstraintLayout get() = findViewById(R.id.ly_root)
