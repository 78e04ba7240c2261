package coach.leap.fitness.home.workout.training.main

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.MainActivity
import coach.leap.fitness.home.workout.training.ui.fragment.MainFragment
import com.cylalor.kotpref.initializer.KotprefInitProvider
import com.zaldadex.workout.framework.widget.BottomBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import app.settings.widget.TabItemView

/** The main screen's four tabs, the Plan tab's plan from the app's own data, and switching tabs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainTabsTest {

    @Before
    fun startKotprefProvider() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
    }

    private fun idle() = repeat(20) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }

    private fun intent(page: Int) = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        .putExtra(MainActivity.EXTRA_PAGE, page).putExtra(MainActivity.EXTRA_CHILD_PAGE, -1)

    @Test
    fun showsFourTabsAndSwitchesBetweenThem() {
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent(0)).setup()
        idle()
        val activity = controller.get()
        val bar = activity.findViewById<BottomBar>(R.id.bottomBar)
        val titles = (0 until bar.childCount).map { (bar.getChildAt(it) as TabItemView).label.text.toString() }
        assertEquals(listOf("PLAN", "DISCOVER", "DAILY", "ME"), titles)
        // the Plan tab shows the current plan, read from the app's plan asset
        val planName = activity.findViewById<TextView>(R.id.tv_program_name)
        assertEquals("Full Body Starter", planName.text.toString())

        val main = activity.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
        val tabs = main.fragments
        bar.getChildAt(3).performClick()
        idle()
        assertEquals(3, bar.currentItemPosition)
        assertFalse(tabs[3].isHidden)
        assertTrue(tabs[0].isHidden)

        // a second start (singleTask) switches the tab through onNewIntent
        controller.newIntent(intent(2))
        idle()
        assertEquals(2, bar.currentItemPosition)
        assertFalse(tabs[2].isHidden)
        assertTrue(tabs[3].isHidden)
    }
}
