/*
 * Times a purchase query from startTime and passes a non-null purchase list to onResult. Query
 * errors, init failures and a null list are only logged, so onResult does not run and the
 * subscription flags keep their previous values.
 */
package app.billing

import com.android.billingclient.api.Purchase
import listener.PurchaseQueryListener
import timber.log.Timber as Logger

class QueryPurchaseCallback(
    private val startTime: Long,
    private val onResult: (ArrayList<Purchase>) -> Unit
) :
    PurchaseQueryListener {

    override fun onQueryError(error: String) {
        Logger.tag("Billing").e("error: $error")
    }

    override fun onInitFailed(error: String) {
        Logger.tag("Billing").e("initFailed: $error")
    }

    override fun onQueryPurchaseResult(purchaseList: ArrayList<Purchase>?) {
        val endTime = System.currentTimeMillis()
        Logger.tag("Billing")
            .d("onQueryPurchaseResult ${endTime - startTime}: $purchaseList")
        purchaseList?.let {
            onResult(it)
        }
    }
}
