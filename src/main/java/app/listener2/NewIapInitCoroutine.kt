package app.listener2

import app.billing.BillingExtensions
import app.subscription.SubscriptionPrefs
import coach.leap.fitness.home.workout.training.ui.activity.NewIapActivity
import kotlinx.coroutines.delay
import rating.RateDialogHolder

class NewIapInitCoroutine(private val activity: NewIapActivity) {
    suspend fun start() {
        BillingExtensions.queryBillingInfo(activity)
        delay(1000L)
        try {
            if (SubscriptionPrefs.isSubscribed) {
                NewIapActivity.onUpgradedToPremium(activity)
                return
            }
            RateDialogHolder(activity, 1).show()
        } catch (t: Exception) {
            t.printStackTrace()
        }
    }
}
