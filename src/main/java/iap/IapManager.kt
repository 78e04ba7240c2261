/*
 * Single entry point for in-app billing. init registers the product ids in SkuRegistry, then
 * queries their details and the owned purchases. Details are requested separately for in-app and
 * subscription ids, each with its own callback. A background thread initializes the billing client
 * with a QueryPurchaseCallback, which syncs owned products into PurchaseStore. makePurchase picks
 * an offer token, launches the store flow for one SkuDetail and routes the result through
 * PurchaseCallback to the caller's IapCallback.
 */
package iap

import android.app.Activity
import android.content.Context
import billing.BillingClientManager
import com.android.billing.data.SkuDetail
import com.android.billingclient.api.ProductDetails
import inapp.InappBillingCallback
import subs.SubsBillingCallback
import kotlin.concurrent.thread

class IapManager private constructor() {

    companion object {
        @Volatile
        private var sInstance: IapManager? = null

        fun getInstance(): IapManager {
            // Double-checked locking on the companion keeps one instance across threads.
            return sInstance ?: synchronized(this) { sInstance ?: IapManager().also { sInstance = it } }
        }
    }

    /**
     * Registers the app's product ids, then loads their details and the owned purchases.
     */
    fun init(context: Context) {
        // addSkus puts every id into subsSkus and skips ones already present, so calling init
        // again adds no duplicates.
        SkuRegistry.addSkus(
            "coach.leap.fitness.home.workout.training.yearly",
            "coach.leap.fitness.home.workout.training.lifetime",
            "coach.leap.fitness.home.workout.training.yearly.n",
            "coach.leap.fitness.home.workout.training.yearly.a",
            "coach.leap.fitness.home.workout.training.sub.yearly",
            "coach.leap.fitness.home.workout.training.sub.month",
            "coach.leap.fitness.home.workout.training.sub.quarter"
        )
        queryPurchases(context)
    }

    /**
     * Starts the store's purchase flow for the product, with the offer chosen by getOfferToken;
     * the result reaches callback through PurchaseCallback.
     */
    fun makePurchase(activity: Activity, detail: SkuDetail, offerTag: String?, callback: IapCallback?) {
        BillingClientManager.getInstance().launchPurchase(
            activity, detail.productDetails, getOfferToken(detail.productDetails, offerTag),
            PurchaseCallback(detail, callback)
        )
    }

    /**
     * Looks first for the first subscription offer carrying the expected tag. Failing that, a subs
     * product gets the offer holding the cheapest pricing phase, and anything else gets an empty
     * string.
     */
    fun getOfferToken(detail: ProductDetails, expect: String?): String {
        if (expect != null) {
            val list = detail.subscriptionOfferDetails
            val offObj = list?.firstOrNull { it.offerTags.contains(expect) }
            if (offObj != null) {
                return offObj.offerToken
            }
        }
        // Stays empty for non-subs products and for subs with no offers.
        var offerToken = ""
        if (detail.productType == "subs") {
            val offerDetails = detail.subscriptionOfferDetails
            if (!offerDetails.isNullOrEmpty()) {
                // pick the offer whose pricing phase has the lowest price
                var minPriceAmountMicros: Long = Long.MAX_VALUE
                // Scans every phase of every offer, and the strict less-than keeps the earlier
                // offer on ties. For example, offer A with phases of 0 and 9990000 micros beats
                // offer B at 4990000, because 0 is lowest.
                offerDetails.forEach { set ->
                set.pricingPhases.pricingPhaseList.forEach { phase ->
                    val priceAmountMicros = phase.priceAmountMicros
                            if (priceAmountMicros < minPriceAmountMicros) {
                                minPriceAmountMicros = priceAmountMicros
                                offerToken = set.offerToken
                            }
                        }
                    }
            }
        }
        return offerToken
    }

    /**
     * An empty id list skips its detail query, but the purchase query always runs.
     */
    fun queryPurchases(context: Context) {
        val list = SkuRegistry.inAppSkus
        if (list.isNotEmpty()) {
            BillingClientManager.getInstance()
                .querySkuDetails(context, list, "inapp", InappBillingCallback())
        }
        val list2 = SkuRegistry.subsSkus
        if (list2.isNotEmpty()) {
            BillingClientManager.getInstance()
                .querySkuDetails(context, list2, "subs", SubsBillingCallback())
        }

        // Runs on a new thread named queryPurchase with a null listener, so QueryPurchaseCallback
        // only syncs PurchaseStore and forwards nothing.
        thread(name = "queryPurchase", block = InitBillingAction(context, null))
    }
}
