package coach.leap.fitness.home.workout.training.splash

import android.app.Application
import coach.leap.fitness.home.workout.training.data.AppSp
import coach.leap.fitness.home.workout.training.ui.MainActivity
import coach.leap.fitness.home.workout.training.ui.SplashActivity
import coach.leap.fitness.home.workout.training.ui.activity.PremiumActivity
import coach.leap.fitness.home.workout.training.ui.activity.UserGuideActivity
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

/**
 * Behind the launcher's signature check (kept in force; it ends the process on this unsigned
 * copy, so the screen is not created here): the routing steps the splash takes after it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SplashRoutingTest {

    @Before
    fun startKotprefProvider() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
    }

    @Test
    fun newUserGetsTheWelcomeAndStartOpensTheGuide() {
        AppSp.isGuideComplete = false
        val splash = Robolectric.buildActivity(SplashActivity::class.java).get()
        assertTrue(splash.needsGuide())
        splash.onStartClicked()
        assertEquals(UserGuideActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun returningUserGoesToMain() {
        AppSp.isGuideComplete = true
        val splash = Robolectric.buildActivity(SplashActivity::class.java).get()
        assertFalse(splash.needsGuide())
        // what the splash posts 3.5 s after its start when no guide is needed
        splash.startMainActivity()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
        assertTrue(SplashActivity.launched)
    }

    @Test
    fun startAfterTheGuideOpensThePaywallWhileNotSubscribed() {
        AppSp.isGuideComplete = true
        val splash = Robolectric.buildActivity(SplashActivity::class.java).get()
        // the billing stand-in owns nothing, so the premium flag is off
        splash.onStartClicked()
        assertEquals(PremiumActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
