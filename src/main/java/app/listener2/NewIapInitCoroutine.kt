package app.listener2

import app.billing.queryBillingInfo
import app.subscription.SubscriptionPrefs
import coach.leap.fitness.home.workout.training.ui.activity.NewIapActivity
import kotlinx.coroutines.delay
import coach.leap.fitness.home.workout.training.view.NoPurchasesFeedbackDialog

class NewIapInitCoroutine(private val activity: NewIapActivity) {
    suspend fun start() {
        queryBillingInfo(activity)
        delay(1000L)
        try {
            if (SubscriptionPrefs.isSubscribed) {
                NewIapActivity.onUpgradedToPremium(activity)
                return
            }
            NoPurchasesFeedbackDialog(activity).show()
        } catch (t: Exception) {
            t.printStackTrace()
        }
    }
}
