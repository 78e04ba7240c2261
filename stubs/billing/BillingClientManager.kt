// Stand-in for the maker's Google Play Billing wrapper (billing.BillingClientManager; Play Billing
// is not served by the registry). It talks to no store and answers "not paid, nothing owned":
// the billing init reports that subscriptions are not supported, no product details are found,
// the owned purchase list is empty and a purchase ends as cancelled by the user.
// Only a test's own call to seedPurchase puts a purchase into the owned list (and seedProductDetails
// a product into the store's answers).
package billing

import android.app.Activity
import android.content.Context
import androidx.annotation.VisibleForTesting
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import listener.BillingListener
import listener.PurchaseListener
import listener.PurchaseQueryListener

class BillingClientManager private constructor() {

    private val ownedPurchases = ArrayList<Purchase>()
    private val seededDetails = ArrayList<ProductDetails>()

    /** Billing init and subscription support check (the app calls it under these five names). */
    fun queryProducts(context: Context?, tag: String?, listener: BillingListener?) {
        listener?.onInitResult(false)
    }

    fun query(context: Context?, tag: String?, listener: BillingListener?) = queryProducts(context, tag, listener)

    fun start(context: Context?, tag: String?, listener: BillingListener?) = queryProducts(context, tag, listener)

    fun purchase(context: Context?, tag: String?, listener: BillingListener?) = queryProducts(context, tag, listener)

    fun queryPurchases(context: Context?, tag: String?, listener: BillingListener?) = queryProducts(context, tag, listener)

    /** The owned purchases (empty unless a test seeded one). */
    fun queryPurchases(context: Context?, listener: PurchaseQueryListener?) {
        val list: ArrayList<Purchase>
        synchronized(ownedPurchases) { list = ArrayList(ownedPurchases) }
        listener?.onQueryPurchaseResult(list)
    }

    fun initBilling(context: Context?, listener: PurchaseQueryListener?) = queryPurchases(context, listener)

    /** No store: no product details are found (only those a test seeded, by product id). */
    fun querySkuDetails(context: Context?, skus: List<String>, type: String, callback: IapCallback?) {
        val list: ArrayList<ProductDetails>
        synchronized(seededDetails) { list = ArrayList(seededDetails.filter { it.productId in skus }) }
        callback?.onSkuDetailsQueried(list)
    }

    /** No store: every purchase flow ends as cancelled by the user. */
    fun launchPurchase(activity: Activity?, details: ProductDetails, offerToken: String, listener: PurchaseListener?) {
        listener?.onPurchaseError("1 # User canceled")
    }

    fun refresh() {}

    @VisibleForTesting
    fun seedPurchase(purchase: Purchase) {
        synchronized(ownedPurchases) { ownedPurchases.add(purchase) }
    }

    @VisibleForTesting
    fun seedProductDetails(details: ProductDetails) {
        synchronized(seededDetails) { seededDetails.add(details) }
    }

    @VisibleForTesting
    fun clearProductDetails() {
        synchronized(seededDetails) { seededDetails.clear() }
    }

    @VisibleForTesting
    fun clearPurchases() {
        synchronized(ownedPurchases) { ownedPurchases.clear() }
    }

    companion object {
        private val instance = BillingClientManager()

        @JvmStatic
        fun getInstance(): BillingClientManager = instance

        @JvmStatic
        fun isPurchased(purchase: Purchase): Boolean =
            purchase.purchaseState == Purchase.PurchaseState.PURCHASED

        @JvmStatic
        fun hasPurchase(sku: String, list: List<Purchase>?): Boolean =
            list?.any { isPurchased(it) && it.products.contains(sku) } == true
    }
}
