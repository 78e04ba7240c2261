// Callback of the billing wrapper (billing.BillingClientManager stand-in): the end of a purchase
// flow. Errors come as "<code> # <message>" ("1 # User canceled", "7 # Item already owned").
package listener

import com.android.billingclient.api.Purchase

interface PurchaseListener {
    fun onPurchasesUpdated(purchases: List<Purchase>)
    fun onPurchaseError(errMsg: String?)
    fun onInitFailed(errMsg: String?)
}
