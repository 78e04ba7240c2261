package workout.app.core.base.common.shared.ui.activity

import android.view.View
import app.billing.queryBillingInfo
import coach.leap.fitness.home.workout.training.view.NoPurchasesFeedbackDialog
import app.subscription.SubscriptionPrefs
import coach.leap.fitness.home.workout.training.ui.activity.IapActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** IapActivity's restore link: re-reads the owned purchases, then upgrades or shows the no-purchases dialog. */
class RestoreClickListener(private val activity: IapActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.launch {
            // isSubscribed is read one second after queryBillingInfo returns.
            queryBillingInfo(activity)
            delay(1000L)
            // An exception from the upgrade or the dialog is printed and dropped. The query itself
            // is outside this catch.
            try {
                if (SubscriptionPrefs.isSubscribed) {
                    activity.onPurchaseSuccess()
                } else {
                    NoPurchasesFeedbackDialog(activity).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
