package app.listener2

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.billing.MakePurchaseAction
import app.billing.PremiumCallback
import app.steps.util.AppUtils
import app.subscription.SubscriptionPrefs
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.PremiumActivity
import analytics.Analytics
import billing.BillingClientManager

class PremiumPurchaseClickLambda(private val activity: PremiumActivity) : (TextView) -> Unit {
    override fun invoke(bound: TextView) {
        var suffix = com.google.gson.internal.g_2.c("", "")
        val cardValue: String
        if (activity.findViewById<ConstraintLayout>(R.id.trial_card).isSelected) {
            suffix = com.google.gson.internal.g_2.c("", "")
            cardValue = com.google.gson.internal.g_2.c(
                "",
                ""
            )
        } else if (activity.findViewById<ConstraintLayout>(R.id.hot_card).isSelected) {
            suffix = com.google.gson.internal.g_2.c("", "")
            cardValue = com.google.gson.internal.g_2.c(
                "",
                ""
            )
        } else {
            cardValue = com.google.gson.internal.g_2.c(
                "",
                ""
            )
        }

        val deviceInfo = AppUtils.buildDeviceInfo(activity) + "&" + suffix
        Analytics.logEvent(
            activity,
            com.google.gson.internal.g_2.c("", ""),
            deviceInfo
        )
        val successCallback = PremiumPurchaseAction(activity, deviceInfo)

        if (SubscriptionPrefs.iapDebug) {
            SubscriptionPrefs.isSubscribed = true
            SubscriptionPrefs.subscribedInPass = true
            successCallback()
            return
        }

        val purchaseAction = MakePurchaseAction(cardValue, activity, successCallback)
        BillingClientManager.getInstance().start(activity, "fff", PremiumCallback(activity, purchaseAction))
    }
}
