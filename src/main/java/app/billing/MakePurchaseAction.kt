/*
 * Runs once purchase availability is known. When enabled, it looks up the cached SkuDetail for sku
 * and starts a purchase whose PurchaseListener calls onResult on success. A missing detail shows
 * an error toast, and disabled purchases show the upgrade toast.
 */
package app.billing

import android.app.Activity
import coach.leap.fitness.home.workout.training.R
import iap.IapManager
import billing.store.PurchaseStore
import toast.PuddingToast

class MakePurchaseAction(
    private val sku: String,
    private val activity: Activity,
    private val onResult: () -> Unit
) : ((Boolean) -> Unit) {

    override operator fun invoke(enabled: Boolean) {
        if (enabled) {
            val skuDetail = PurchaseStore.getSkuDetail(sku)
            if (skuDetail == null) {
                PuddingToast.show(activity, R.string.purchase_error_tip)
                return
            }
            val callback = PurchaseListener(activity, skuDetail, onResult)
            IapManager.getInstance().makePurchase(activity, skuDetail, null, callback)
        } else {
            PuddingToast.show(activity, R.string.music1_upgrade_toast)
        }
    }
}
