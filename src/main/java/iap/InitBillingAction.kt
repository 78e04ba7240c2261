/*
 * Wraps billing initialization as a no-argument function so it can serve as a thread body; results
 * go to a QueryPurchaseCallback around the optional listener.
 */
package iap

import android.content.Context
import billing.BillingClientManager
import listener.PurchaseQueryListener

internal class InitBillingAction(val context: Context, val callback: PurchaseQueryListener?) : ()->Unit{
    override fun invoke() {
        BillingClientManager.getInstance().initBilling(
            context,
            QueryPurchaseCallback(callback)
        )
    }

}
