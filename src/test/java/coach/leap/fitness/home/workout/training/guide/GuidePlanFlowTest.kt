package coach.leap.fitness.home.workout.training.guide

import android.app.Application
import android.os.Looper
import android.widget.TextView
import app.subscription.SubscriptionPrefs
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.MainActivity
import coach.leap.fitness.home.workout.training.ui.activity.NewUserGuideGeneratingActivity
import coach.leap.fitness.home.workout.training.ui.activity.PremiumActivity
import coach.leap.fitness.home.workout.training.ui.activity.UserGuidePlanActivity
import com.cylalor.kotpref.initializer.KotprefInitProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** J2 after the guide's last page: the plan is made, shown, and (not subscribed) leads to the paywall. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GuidePlanFlowTest {

    @Before
    fun startKotprefProvider() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
    }

    @Test
    fun generatingRunsToOneHundredThenOpensThePlan() {
        val generating = Robolectric.buildActivity(NewUserGuideGeneratingActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        val next = shadowOf(generating).nextStartedActivity
        assertEquals(UserGuidePlanActivity::class.java.name, next.component!!.className)
        assertTrue(generating.isFinishing)
    }

    @Test
    fun planStartWithoutSubscriptionOpensThePaywallAndBackGoesToMain() {
        assertFalse(SubscriptionPrefs.isSubscribed)
        val plan = Robolectric.buildActivity(UserGuidePlanActivity::class.java).setup().get()
        plan.findViewById<TextView>(R.id.tv_plan_start).performClick()
        val paywall = shadowOf(plan).nextStartedActivity
        assertEquals(PremiumActivity::class.java.name, paywall.component!!.className)
        assertEquals(0, paywall.getIntExtra(PremiumActivity.EXTRA_FROM, -1))
        assertTrue(plan.isFinishing)

        val premium = Robolectric.buildActivity(PremiumActivity::class.java, paywall).setup().get()
        premium.findViewById<TextView>(R.id.purchase_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(SubscriptionPrefs.isSubscribed)
        premium.onBackPressed()
        assertEquals(MainActivity::class.java.name, shadowOf(premium).nextStartedActivity.component!!.className)
    }
}
