/*
 * Copies subscription support into PriceHelper.purchaseEnabled. A failure shows an error toast and
 * disables purchases; a result is stored and passed to the optional callback.
 */
package app.billing

import android.app.Activity
import coach.leap.fitness.home.workout.training.R
import listener.BillingListener
import toast.PuddingToast

class PremiumCallback(
    private val activity: Activity,
    private val callback: ((Boolean) -> Unit)?
) : BillingListener {
    override fun onInitFailed(error: String) {
        PuddingToast.show(activity, R.string.purchase_error_tip)
        PriceHelper.purchaseEnabled = false
    }

    override fun onInitResult(isSubscribeSupport: Boolean) {
        PriceHelper.purchaseEnabled = isSubscribeSupport
        callback?.invoke(isSubscribeSupport)
    }
}
