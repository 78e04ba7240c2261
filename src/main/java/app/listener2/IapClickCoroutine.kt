package app.listener2

import app.billing.queryBillingInfo
import app.subscription.SubscriptionPrefs
import coach.leap.fitness.home.workout.training.view.NoPurchasesFeedbackDialog
import kotlinx.coroutines.delay

class IapClickCoroutine(
    private val activity: UpgradeActivity
) {
    suspend fun run() {
        queryBillingInfo(activity)
        delay(1000)
        try {
            if (SubscriptionPrefs.isSubscribed) {
                activity.finishWithUpgrade(true)
            } else {
                NoPurchasesFeedbackDialog(activity).show()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
