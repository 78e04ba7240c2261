package coach.leap.fitness.home.workout.training.premium

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.subscription.SubscriptionPrefs
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.data.AppSp
import coach.leap.fitness.home.workout.training.ui.activity.IapActivity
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
 * J10 IapActivity as the Me tab opens it (start(ctx, 1)), the promote hour long over: the
 * discounted yearly card with the prices the billing stand-in leaves (none found, so the
 * screen's own), and a buy that the stand-in does not let through.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IapScreenTest {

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
