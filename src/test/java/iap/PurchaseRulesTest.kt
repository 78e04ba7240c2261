package iap

import app.billing.PriceHelper
import billing.BillingClientManager
import billing.store.PurchaseStore
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PurchaseRulesTest {

    private val month = "coach.leap.fitness.home.workout.training.sub.month"

    /**
     * Prices are in micros, millionths of the unit, so 9_990_000 is 9.99.
     */
    private fun phase(price: String, micros: Long) = ProductDetails.PricingPhase(price, micros, "EUR")

    private fun offer(id: String?, tags: List<String>, token: String, vararg phases: ProductDetails.PricingPhase) =
        ProductDetails.SubscriptionOfferDetails(id, tags, token, ProductDetails.PricingPhases(phases.toList()))

    /**
     * The base offer has no id and no tags. The intro offer is tagged "intro" and starts with a
     * free phase.
     */
    private val monthly = ProductDetails(
        month, "subs", "Monthly", "", null,
        listOf(
            offer(null, listOf(), "base", phase("€9,99", 9_990_000)),
            offer("introprice", listOf("intro"), "intro", phase("€0", 0), phase("€2,99", 2_990_000)),
        )
    )

    @After
    fun tearDown() {
        // The billing client and the purchase store outlive each test, so seeded purchases and
        // saved data are cleared afterwards.
        BillingClientManager.getInstance().clearPurchases()
        PurchaseStore.savePurchaseData(com.android.billing.data.PurchaseData())
    }

    @Test
    fun offerTokenIsTheTaggedOfferElseTheCheapestPhase() {
        assertEquals("intro", IapManager.getInstance().getOfferToken(monthly, "intro"))
        // An unknown tag, or no tag, falls back to the offer with the cheapest phase, which here
        // is the intro's €0.
        assertEquals("intro", IapManager.getInstance().getOfferToken(monthly, "missing"))
        assertEquals("intro", IapManager.getInstance().getOfferToken(monthly, null))
    }

    @Test
    fun pricesComeFromTheCachedDetailsElseTheFallbacks() {
        // Nothing is cached yet, so the quarterly price is the fallback.
        assertEquals("$14.99", PriceHelper.getQuarterlyPrice())
        PurchaseStore.cacheSkuDetails(listOf(monthly))
        // the subscription price is the first non-zero phase of the first offer
        assertEquals("€9,99", PurchaseStore.getSkuDetail(month)!!.price)
        assertEquals("€9,99", PriceHelper.getMonthlyPrice())
        // The intro price is the intro offer's first phase, €0.
        assertEquals("€0", PriceHelper.getIntroPrice())
    }

    @Test
    fun onlyPurchasedProductsAreStoredAsOwned() {
        BillingClientManager.getInstance().seedPurchase(Purchase("""{"productIds":["$month"],"purchaseState":0}""", ""))
        // purchaseState 4 marks a pending purchase, which must not appear in the owned list.
        BillingClientManager.getInstance().seedPurchase(Purchase("""{"productIds":["pending.one"],"purchaseState":4}""", ""))
        BillingClientManager.getInstance().initBilling(null, QueryPurchaseCallback(null))
        assertEquals(listOf(month), PurchaseStore.loadPurchaseData().purchaseList)
    }
}
