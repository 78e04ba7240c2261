package kotlinx.android.synthetic.main.activity_new_iap

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import coach.leap.fitness.home.workout.training.R

val Activity.ivClose: ImageView get() = findViewById(R.id.ivClose)
val Activity.ivIapFront: ImageView get() = findViewById(R.id.ivIapFront)
val Activity.tv_pay_tip: TextView get() = findViewById(R.id.tv_pay_tip)
/**
 * view_btn is typed as a plain View. Each getter searches the view tree on every read.
 */
val Activity.view_btn: View get() = findViewById(R.id.view_btn)
val Activity.tv_restore: TextView get() = findViewById(R.id.tv_restore)
