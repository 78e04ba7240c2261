package app.listener2

import app.billing.queryBillingInfo
import app.subscription.SubscriptionPrefs
import coach.leap.fitness.home.workout.training.ui.activity.PremiumActivity
import coach.leap.fitness.home.workout.training.view.NoPurchasesFeedbackDialog
import kotlinx.coroutines.delay

/** The premium screen's restore (PremiumLaunchLambda): asks the store for owned purchases, then closes as upgraded or shows the no-purchase dialog. */
class PremiumLaunchCoroutine(private val activity: PremiumActivity) {
    suspend fun start() {
        queryBillingInfo(activity)
        // Waits a second after the store query before reading the subscription flag.
        delay(1000L)
        // A failure while closing the screen or showing the dialog is only logged.
        try {
            if (SubscriptionPrefs.isSubscribed) {
                activity.onPurchaseSuccess()
                return
            }
            NoPurchasesFeedbackDialog(activity).show()
        } catch (t: Exception) {
            t.printStackTrace()
        }
    }
}
