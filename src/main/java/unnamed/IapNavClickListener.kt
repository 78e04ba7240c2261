package unnamed

import android.view.View
import coach.leap.fitness.home.workout.training.ui.activity.IapActivity

/** IapActivity's top bar: kind 0 the close button (leaves as back does), kind 1 the back arrow. */
class IapNavClickListener(private val kind: Int, private val activity: IapActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Close goes through onBackPressed, so the activity's back handling runs. The arrow, and
        // any other kind, finishes directly.
        if (kind == 0) {
            activity.onBackPressed()
        } else {
            activity.finish()
        }
    }
}
