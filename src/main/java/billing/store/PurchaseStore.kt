/*
 * Persists purchased SKU ids as a JSON string in the "iap_sp" shared preferences, and keeps an
 * in-memory map of price details built from Play Billing ProductDetails. addPurchase reads the
 * list through loadPurchaseData, appends to it and writes it back through savePurchaseData, so all
 * three share the stored shape {"purchaseList":[...]}. The price cache lasts only for the process,
 * and getSkuDetail returns null until cacheSkuDetails has stored that id.
 */
package billing.store

import android.content.Context
import android.content.SharedPreferences
import com.android.billing.data.PurchaseData
import com.android.billing.data.SkuDetail
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import app.fitness.helper.AppUtils
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

object PurchaseStore {

    /**
     * Lazy, so the app context is first fetched when preferences are used, not when the object
     * loads.
     */
    private val contextProvider = lazy { AppUtils.getAppContext() }
    /**
     * Keyed by productId, so a later cacheSkuDetails call replaces any earlier entry for the same
     * id.
     */
    private val skuDetailsCache = ConcurrentHashMap<String, SkuDetail>()

    fun loadPurchaseData(): PurchaseData {
        val str = preferences.getString("purchase_data", "")
        // A missing value and the empty string that savePurchaseData writes for an empty list both
        // yield an empty PurchaseData.
        if (str.isNullOrEmpty()) {
            return PurchaseData()
        }
        return try {
            val jSONObject = JSONObject(str)
            val jSONArray = jSONObject.getJSONArray("purchaseList")
            val arrayList = mutableListOf<String>()
            for (i in 0 until jSONArray.length()) {
                arrayList.add(jSONArray.getString(i))
            }
            PurchaseData(arrayList)
        } catch (e: Exception) {
            e.printStackTrace()
            PurchaseData()
        }
    }

    fun getSkuDetail(sku: String): SkuDetail? {
        return skuDetailsCache[sku]
    }

    @androidx.annotation.VisibleForTesting
    fun clearSkuDetails() = skuDetailsCache.clear()

    fun addPurchase(sku: String) {
        val currentPurchases = loadPurchaseData().purchaseList.toMutableList()
        // Ids that are already recorded are skipped, so repeated calls keep one copy and do not
        // rewrite the preferences.
        if (sku in currentPurchases)
            return
        currentPurchases.add(sku)
        savePurchaseData(PurchaseData(currentPurchases))
    }

    fun savePurchaseData(purchaseData: PurchaseData) {
        try {
            val purchaseList = purchaseData.purchaseList
            if (purchaseList.isEmpty()) {
                preferences.edit().putString("purchase_data", "").apply()
            } else {
                val root = JSONObject()
                val list = JSONArray()
                for (id in purchaseList) {
                    list.put(id)
                }
                root.put("purchaseList", list)
                // apply() writes to disk asynchronously, but later reads through the same
                // SharedPreferences see the new value at once.
                preferences.edit().putString("purchase_data", root.toString()).apply()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private val preferences: SharedPreferences
        get() = contextProvider.value.getSharedPreferences("iap_sp", Context.MODE_PRIVATE)

    fun cacheSkuDetails(details: List<ProductDetails>) {
        for (detail in details) {
            val productId = detail.productId
            val type = detail.productType
            // Only INAPP products use the one-time offer, and every other product type is treated
            // as a subscription.
            val isInApp = type == BillingClient.ProductType.INAPP
            val oneTimeOffer: ProductDetails.OneTimePurchaseOfferDetails? =
                if (!isInApp) null else detail.oneTimePurchaseOfferDetails
            // Subscriptions use the first pricing phase of the first offer that has a non-zero price
            val phase = if (isInApp) null else detail.subscriptionOfferDetails
                ?.firstOrNull()
                ?.pricingPhases
                ?.pricingPhaseList
                ?.firstOrNull { it.priceAmountMicros != 0L }

            // priceAmountMicros is in millionths of the currency unit, so 1990000 means 1.99.
            val displayPrice = if (isInApp) oneTimeOffer?.formattedPrice else phase?.formattedPrice
            val priceAmount = if (isInApp) oneTimeOffer?.priceAmountMicros else phase?.priceAmountMicros
            val currencyCode = if (isInApp) oneTimeOffer?.priceCurrencyCode else phase?.priceCurrencyCode

            // If the offer data is missing, or every subscription phase is free, the price, amount
            // and currency passed here become "", 0L and "".
            val skuDetail = SkuDetail(
                productId,
                type,
                displayPrice ?: "",
                priceAmount ?: 0L,
                currencyCode ?: "",
                detail.title,
                detail.description,
                detail
            )
            skuDetailsCache[detail.productId] = skuDetail
        }
    }
}
