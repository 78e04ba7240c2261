/*
 * Turns billing results for one SkuDetail into IapCallback calls and records successful products
 * in PurchaseStore. An update counts as success only when the sku is non-empty, registered in
 * SkuRegistry and found among purchased items. Error messages are matched by their text to tell a
 * cancel or an already-owned item apart from other failures.
 */
package iap

import android.util.Log
import app.error.ErrorCodeException
import billing.BillingClientManager
import billing.store.PurchaseStore
import com.android.billing.data.SkuDetail
import com.android.billingclient.api.Purchase
import listener.PurchaseListener

internal class PurchaseCallback(val detail: SkuDetail, val callback: IapCallback?) :
    PurchaseListener {
    override fun onPurchasesUpdated(purchases: List<Purchase>) {
        if( detail.sku.isEmpty()){
            Log.i("IapManager", "onPurchaseSuccess but sku is empty")
            return;
        }
        if( !SkuRegistry.subsSkus.contains(detail.sku) &&
            !SkuRegistry.inAppSkus.contains(detail.sku)){
            Log.i("IapManager", "onPurchaseSuccess but sku is not correct")
            return;
        }
        // Needs at least one purchase that BillingClientManager.isPurchased accepts and whose
        // products include this sku; otherwise the update is only logged.
        val owned = purchases.any {
            BillingClientManager.isPurchased(it) && it.products.contains(detail.sku)
        }
        if (!owned) {
            Log.i("IapManager", "onPurchaseSuccess but sku is not purchased")
            return;
        }
        Log.i("IapManager", "onPurchaseSuccess")
        PurchaseStore.addPurchase(detail.sku)
        callback?.onSuccess()
    }

    override fun onPurchaseError(errMsg: String?) {
        Log.i("IapManager", "onPurchaseFailed: $errMsg")
        // Only the two matched messages reach the callback; any other error is logged and the
        // caller gets no call.
        when {
            errMsg?.contains("1 # User canceled") == true -> {
                callback?.onCancel()
                return
            }
            // An already-owned item counts as success: the sku is stored and onSuccess fires, just
            // as after a fresh purchase.
            errMsg?.contains("7 # Item already owned") == true -> {
                PurchaseStore.addPurchase(detail.sku)
                callback?.onSuccess()
            }
        }
    }

    override fun onInitFailed(errMsg: String?) {
        Log.i("IapManager", "initFailed: $errMsg")
        // Init failure reaches the caller as error code 3 with the original message.
        callback?.onError(ErrorCodeException(3, errMsg))
    }


}
