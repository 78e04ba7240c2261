package subs

import android.util.Log
import billing.IapCallback
import billing.store.PurchaseStore
import com.android.billingclient.api.ProductDetails

/**
 * Receives the details of the subscriptions and keeps them in PurchaseStore for the price texts
 * and the purchase flow.
 */
class SubsBillingCallback : IapCallback {
    override fun onError(error: String) {
        Log.e("IapManager", "error: $error")
    }

    override fun onInitFailed(errorMessage: String) {
        Log.e("IapManager", "initFailed: $errorMessage")
    }

    override fun onSkuDetailsQueried(list: List<ProductDetails>?) {
        Log.i("IapManager", "query subs sku details: $list")
        // A null or empty result returns before caching, so this call leaves the stored details
        // untouched.
        if (list.isNullOrEmpty()) {
            return
        }
        PurchaseStore.cacheSkuDetails(list)
    }
}
