package workout.app.core.base.common.shared.ui.activity

import android.view.View
import app.billing.MakePurchaseAction
import app.billing.PremiumCallback
import billing.BillingClientManager
import coach.leap.fitness.home.workout.training.ui.activity.IapActivity

/**
 * IapActivity's buy button: buys the yearly product whose price the screen's variant shows
 * ("5" the promote price, "66" the discounted one, else the plain yearly), after the billing init.
 */
class ViewClickListener(private val activity: IapActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Any price type other than "5" or "66" buys the plain yearly product.
        val sku = when (IapActivity.getPriceType(activity)) {
            "5" -> "coach.leap.fitness.home.workout.training.yearly.n"
            "66" -> "coach.leap.fitness.home.workout.training.yearly.a"
            else -> "coach.leap.fitness.home.workout.training.yearly"
        }
        // onPurchaseSuccess is handed to the purchase action as its callback.
        val purchase = MakePurchaseAction(sku, activity) { activity.onPurchaseSuccess() }
        // The purchase is started through the owned-purchases query's callback, not directly.
        BillingClientManager.getInstance().queryPurchases(activity, "fff", PremiumCallback(activity, purchase))
    }
}
