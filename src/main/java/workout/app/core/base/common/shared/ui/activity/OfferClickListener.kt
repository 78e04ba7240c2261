package workout.app.core.base.common.shared.ui.activity

import android.view.View
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.IapActivity

/** IapActivity's one-time offer title: takes the offer, as the buy button does. */
class OfferClickListener(private val activity: IapActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Clicks the buy button itself, so the offer runs the same purchase code. Nothing happens
        // if view_btn has no listener.
        activity.findViewById<View>(R.id.view_btn).performClick()
    }
}
