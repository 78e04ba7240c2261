package app.billing

import app.subscription.SubscriptionPrefs
import billing.BillingClientManager
import com.android.billingclient.api.Purchase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PremiumStatusTest {

    @After
    fun tearDown() {
        // The billing manager is a shared singleton, so seeded purchases would leak into later
        // tests.
        BillingClientManager.getInstance().clearPurchases()
    }

    private fun owned(sku: String) =
        Purchase("""{"productIds":["$sku"],"purchaseState":0}""", "")

    /**
     * The billing result arrives asynchronously, so this polls for up to 10 s. When premium is
     * expected, it also waits for subscribedInPass.
     */
    private fun awaitSubscribed(expected: Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while ((SubscriptionPrefs.isSubscribed != expected || (expected && !SubscriptionPrefs.subscribedInPass)) &&
            System.currentTimeMillis() < end) {
            Thread.sleep(20)
        }
        assertEquals(expected, SubscriptionPrefs.isSubscribed)
    }

    @Test
    fun onlyAnOwnedAppProductKeepsPremium() {
        val context = RuntimeEnvironment.getApplication()
        // nothing owned: the stored flag is reset
        SubscriptionPrefs.isSubscribed = true
        // A product of another app counts as nothing owned.
        BillingClientManager.getInstance().seedPurchase(owned("some.other.app.yearly"))
        queryBillingInfo(context)
        awaitSubscribed(false)

        BillingClientManager.getInstance().seedPurchase(owned("coach.leap.fitness.home.workout.training.sub.month"))
        queryBillingInfo(context)
        awaitSubscribed(true)
        assertEquals(true, SubscriptionPrefs.subscribedInPass)
    }
}
