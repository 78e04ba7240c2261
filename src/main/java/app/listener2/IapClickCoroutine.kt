package app.listener2

import app.billing.BillingExtensions
import app.subscription.SubscriptionPrefs
import dialog.RateDialogHolder
import kotlinx.coroutines.delay

class IapClickCoroutine(
    private val activity: UpgradeActivity
) {
    suspend fun run() {
        BillingExtensions.queryBillingInfo(activity)
        delay(1000)
        try {
            if (SubscriptionPrefs.isSubscribed) {
                activity.finishWithUpgrade(true)
            } else {
                RateDialogHolder(activity, 1).show()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
