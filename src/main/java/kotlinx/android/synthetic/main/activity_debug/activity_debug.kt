package kotlinx.android.synthetic.main.activity_debug

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import coach.leap.fitness.home.workout.training.R

/**
 * Each switch is looked up anew on every read.
 */
val Activity.switch_debug: SwitchCompat get() = findViewById(R.id.switch_debug)
val Activity.switch_always_show_guide: SwitchCompat get() = findViewById(R.id.switch_always_show_guide)
val Activity.switch_support_subscriptions_debug: SwitchCompat get() = findViewById(R.id.switch_support_subscriptions_debug)
val Activity.set_progress_to_29: SwitchCompat get() = findViewById(R.id.set_progress_to_29)
val Activity.set_a_year_exercises: SwitchCompat get() = findViewById(R.id.set_a_year_exercises)
val Activity.quick_complete_exercises: SwitchCompat get() = findViewById(R.id.quick_complete_exercises)
val Activity.switch_iap_debug: SwitchCompat get() = findViewById(R.id.switch_iap_debug)
/**
 * The ly_ rows are typed TextView. The layout must declare a TextView or a subclass, or the read
 * fails with a cast error.
 */
val Activity.ly_ad: TextView get() = findViewById(R.id.ly_ad)
val Activity.ly_abtest: TextView get() = findViewById(R.id.ly_abtest)
val Activity.ly_abtest_local: TextView get() = findViewById(R.id.ly_abtest_local)
val Activity.ly_gen_test_steps: TextView get() = findViewById(R.id.ly_gen_test_steps)
val Activity.ly_gen_test_water: TextView get() = findViewById(R.id.ly_gen_test_water)
val Activity.ly_test_crash: TextView get() = findViewById(R.id.ly_test_crash)
val Activity.ly_dialog_expired: TextView get() = findViewById(R.id.ly_dialog_expired)
