/*
 * Handles the outcome of one purchase flow for a single SkuDetail. A success counts only for the
 * seven listed product ids: it logs a success event, marks the user subscribed in
 * SubscriptionPrefs and runs onSuccess. Any other sku logs a verify error and runs nothing. An
 * error with code 1 shows a network toast; any other code re-queries product support and picks the
 * message from the answer.
 */
package app.billing

import android.app.Activity
import analytics.Analytics
import billing.BillingClientManager
import coach.leap.fitness.home.workout.training.R
import com.android.billing.data.SkuDetail
import com.brinevo.pudding.Pudding
import app.error.ErrorCodeException
import iap.IapCallback
import listener.BillingListener
import app.subscription.SubscriptionPrefs

class PurchaseListener(
    private val activity: Activity,
    private val skuDetail: SkuDetail,
    private val onSuccess: () -> Unit
) : IapCallback {

    override fun onSuccess() {
        // The sku must exactly match one of these strings. This is the same set that
        // queryBillingInfo checks, so a new product must be added to both places to count as a
        // subscription.
        if (arrayOf(
                "coach.leap.fitness.home.workout.training.yearly",
                "coach.leap.fitness.home.workout.training.lifetime",
                "coach.leap.fitness.home.workout.training.yearly.n",
                "coach.leap.fitness.home.workout.training.yearly.a",
                "coach.leap.fitness.home.workout.training.sub.month",
                "coach.leap.fitness.home.workout.training.sub.quarter",
                "coach.leap.fitness.home.workout.training.sub.yearly"
            ).contains(skuDetail.sku)
        ) {
            Analytics.logEvent(activity, "subscribe_success", skuDetail.sku)
            SubscriptionPrefs.isSubscribedAtomic = true
            // Sets both flags, matching what a successful purchase query writes in
            // queryBillingInfo.
            SubscriptionPrefs.subscribedInPass = true
            onSuccess()
        } else {
            // validation fails
            Analytics.logEvent(activity, "subscribe_verify_error", skuDetail.sku)
        }
    }

    override fun onCancel() {

    }

    override fun onError(error: ErrorCodeException) {
        if (error.code == 1) {
            Pudding.create(activity) {
                setIcon(R.drawable.icon_toast_alert)
                setTitle(activity.getString(R.string.toast_network_error))
            }.show()
        } else {
            // Passes "fff" as the product type. If support is present, the generic purchase error
            // is shown; if not, the upgrade toast is shown, the same one MakePurchaseAction uses
            // when purchases are disabled.
            BillingClientManager.getInstance()
                .queryProducts(activity, "fff", object : BillingListener {
                    // An init failure shows the generic error and leaves
                    // PriceHelper.purchaseEnabled unchanged.
                    override fun onInitFailed(error: String) {
                        Pudding.create(activity) {
                            setIcon(R.drawable.icon_toast_alert)
                            setTitle(activity.getString(R.string.purchase_error_tip))
                        }.show()
                    }

                    override fun onInitResult(isSubSupported: Boolean) {
                        // Updated before either toast, so later MakePurchaseAction calls see the
                        // new answer.
                        PriceHelper.purchaseEnabled = isSubSupported
                        if (isSubSupported) {
                            Pudding.create(activity) {
                                setIcon(R.drawable.icon_toast_alert)
                                setTitle(R.string.purchase_error_tip)
                            }.show()
                        } else {
                            Pudding.create(activity) {
                                setIcon(R.drawable.icon_toast_alert)
                                setTitle(R.string.music1_upgrade_toast)
                            }.show()
                        }
                    }
                })
        }
    }
}
