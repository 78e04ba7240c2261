package coach.leap.fitness.home.workout.training.premium

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import android.app.Activity
import app.billing.subscriptionSupported
import app.listener2.UpgradeActivity
import app.plan.AppGlobals
import app.subscription.SubscriptionPrefs
import billing.BillingClientManager
import billing.store.PurchaseStore
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.data.AppSp
import coach.leap.fitness.home.workout.training.ui.MainActivity
import coach.leap.fitness.home.workout.training.ui.activity.IapActivity
import coach.leap.fitness.home.workout.training.ui.activity.NewIapActivity
import coach.leap.fitness.home.workout.training.ui.activity.PremiumActivity
import com.android.billing.data.PurchaseData
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import org.junit.After
import org.junit.Assert.assertTrue
import sync.PurchaseSync
import java.util.concurrent.TimeUnit
import com.cylalor.kotpref.initializer.KotprefInitProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * IapActivity as the Me tab opens it (start(ctx, 1)), the promote hour long over: the
 * discounted yearly card with the prices the billing stand-in leaves (none found, so the
 * screen's own), and a buy that the stand-in does not let through.
 * PremiumActivity (the splash's and locked plans' paywall): each card shows its store price (a
 * restore with nothing owned: IapRestoreTest).
 * NewIapActivity and UpgradeActivity (nothing in the app starts them): the prices of the products
 * the test seeds at the stand-in, a buy the stand-in refuses, and a restore of a purchase the test
 * seeds, which sets the premium flag and closes the paywall.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IapScreenTest {

    private val prefix = "coach.leap.fitness.home.workout.training"

    @After
    fun tearDown() {
        BillingClientManager.getInstance().clearPurchases()
        BillingClientManager.getInstance().clearProductDetails()
        PurchaseStore.clearSkuDetails()
        PurchaseStore.savePurchaseData(PurchaseData())
        SubscriptionPrefs.isSubscribed = false
        SubscriptionPrefs.subscribedInPass = false
        subscriptionSupported = true
        AppGlobals.toastInfo = null
    }

    private fun await(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(what())
    }

    /** What the paywalls run while buying is off (NewIapActivity.onResume): the store's products and owned purchases. */
    private fun syncWithTheStore(sku: String) {
        PurchaseSync.getInstance().sync(RuntimeEnvironment.getApplication())
        await { PurchaseStore.getSkuDetail(sku) != null && !subscriptionSupported }
    }

    private fun seedOwned(sku: String) =
        BillingClientManager.getInstance().seedPurchase(Purchase("""{"productIds":["$sku"],"purchaseState":0}""", ""))

    private fun offer(id: String?, price: String, micros: Long) = ProductDetails.SubscriptionOfferDetails(
        id, listOf(), id ?: "base", ProductDetails.PricingPhases(listOf(ProductDetails.PricingPhase(price, micros, "EUR")))
    )

    @Test
    fun premiumCardsShowTheStorePrices() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
        SubscriptionPrefs.isSubscribed = false
        BillingClientManager.getInstance().seedProductDetails(ProductDetails(
            "$prefix.sub.month", "subs", "Monthly", "", null, listOf(offer(null, "€7,99", 7_990_000), offer("introprice", "€1,99", 1_990_000))
        ))
        BillingClientManager.getInstance().seedProductDetails(ProductDetails(
            "$prefix.sub.quarter", "subs", "Quarterly", "", null, listOf(offer(null, "€19,99", 19_990_000))
        ))
        syncWithTheStore("$prefix.sub.quarter")
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(PremiumActivity::class.java, Intent(app, PremiumActivity::class.java).putExtra(PremiumActivity.EXTRA_FROM, 9)).setup().get()
        val intro = screen.findViewById<TextView>(R.id.iap_intro)

        screen.findViewById<View>(R.id.trial_card).performClick()
        assertTrue(screen.findViewById<View>(R.id.trial_card).isSelected)
        assertEquals(screen.getString(R.string.month_sub_desc_new_user, "€7,99", "€1,99"), intro.text.toString())
        screen.findViewById<View>(R.id.hot_card).performClick()
        assertFalse(screen.findViewById<View>(R.id.trial_card).isSelected)
        assertEquals(screen.getString(R.string.quarter_sub_desc, "€19,99"), intro.text.toString())

        screen.findViewById<View>(R.id.purchase_btn).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(screen.getString(R.string.music1_upgrade_toast), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun newIapShowsTheLifetimePriceFromTheStoreAndARestoredPurchaseUnlocks() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
        SubscriptionPrefs.isSubscribed = false
        val lifetime = "$prefix.lifetime"
        BillingClientManager.getInstance().seedProductDetails(
            ProductDetails(lifetime, "inapp", "Lifetime", "", ProductDetails.OneTimePurchaseOfferDetails("€79,99", 79_990_000, "EUR"), null)
        )
        syncWithTheStore(lifetime)
        // behind the screen's signature check: what it sets up once the check has passed
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(NewIapActivity::class.java, Intent(app, NewIapActivity::class.java)).get()
        screen.setContentView(R.layout.activity_new_iap)
        screen.initAfterCheck()
        assertEquals(screen.getString(R.string.lifetime_premium, "€79,99"), screen.findViewById<TextView>(R.id.tv_pay_tip).text.toString())

        screen.findViewById<View>(R.id.view_btn).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(screen.getString(R.string.music1_upgrade_toast), ShadowToast.getTextOfLatestToast())
        assertFalse(SubscriptionPrefs.isSubscribed)

        seedOwned(lifetime)
        screen.findViewById<View>(R.id.tv_restore).performClick()
        await { SubscriptionPrefs.isSubscribed }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(screen.getString(R.string.upgraded_to_premium), AppGlobals.toastInfo?.text)
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun upgradeShowsThePromotePriceFromTheStoreAndARestoredPurchaseClosesItUpgraded() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
        SubscriptionPrefs.isSubscribed = false
        // the promote hour has just begun
        AppSp.newUserTime = System.currentTimeMillis()
        val yearly = "$prefix.yearly.n"
        BillingClientManager.getInstance().seedProductDetails(
            ProductDetails(yearly, "subs", "Yearly", "", null, listOf(ProductDetails.SubscriptionOfferDetails(
                null, listOf(), "base", ProductDetails.PricingPhases(listOf(ProductDetails.PricingPhase("€24,99", 24_990_000, "EUR")))
            )))
        )
        syncWithTheStore(yearly)
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(UpgradeActivity::class.java, Intent(app, UpgradeActivity::class.java).putExtra(UpgradeActivity.EXTRA_STATUS, 1))
        val screen = controller.setup().get()
        assertEquals("€24,99", screen.findViewById<TextView>(R.id.tv_price).text.toString())

        screen.findViewById<View>(R.id.btn_buy).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(screen.getString(R.string.music1_upgrade_toast), ShadowToast.getTextOfLatestToast())
        assertFalse(SubscriptionPrefs.isSubscribed)

        seedOwned(yearly)
        screen.findViewById<View>(R.id.btn_restore).performClick()
        await { SubscriptionPrefs.isSubscribed }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun showsTheOfferPricesAndABuyWithoutPaymentLeavesTheUserFree() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
        AppSp.newUserTime = 0L
        SubscriptionPrefs.isSubscribed = false
        // what IapActivity.start(activity, 1) puts in its intent
        val intent = Intent(RuntimeEnvironment.getApplication(), IapActivity::class.java).putExtra("EXTRA_FROM", 1)
        val screen = Robolectric.buildActivity(IapActivity::class.java, intent).setup().get()

        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.view_price).visibility)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.tv_one_time_offer).visibility)
        assertEquals("$39.99", screen.findViewById<TextView>(R.id.tv_price).text.toString())
        assertEquals("$59.99", screen.findViewById<TextView>(R.id.tv_original_price).text.toString())

        screen.findViewById<View>(R.id.view_btn).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(screen.getString(R.string.music1_upgrade_toast), ShadowToast.getTextOfLatestToast())
        assertFalse(SubscriptionPrefs.isSubscribed)
        assertFalse(screen.isFinishing)
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}
