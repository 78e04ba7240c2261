// Callback of the billing wrapper (billing.BillingClientManager stand-in): the owned purchases.
// The wrapper reports errors through onError/onInitFailedResult; callers written against the other
// names (onQueryError/onInitFailed) receive them through the defaults below.
package listener

import com.android.billingclient.api.Purchase

interface PurchaseQueryListener {
    fun onQueryPurchaseResult(purchaseList: ArrayList<Purchase>?)

    fun onError(errMsg: String?) = onQueryError(errMsg ?: "")

    fun onInitFailedResult(errMsg: String?) = onInitFailed(errMsg ?: "")

    fun onQueryError(error: String) {}

    fun onInitFailed(error: String) {}
}
