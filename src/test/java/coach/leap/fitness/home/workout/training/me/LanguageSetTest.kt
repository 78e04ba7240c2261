package coach.leap.fitness.home.workout.training.me

import android.app.Application
import android.widget.TextView
import app.router.RouteCache
import androidx.recyclerview.widget.RecyclerView
import coach.leap.fitness.home.workout.training.R
import com.cylalor.kotpref.initializer.KotprefInitProvider
import com.zaldadex.workout.framework.feature.me.LanguageSetActivity
import com.zaldadex.workout.framework.feature.me.MeFragment
import language.LanguageUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.security.Permission

/**
 * From the Me tab: the Language row opens the language list read from
 * assets/app_languages.properties; a tap saves the picked index. The tap then restarts the app
 * with System.exit, which the test stops (a security manager refuses the exit) after the save.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LanguageSetTest {

    private val sharedRouter = RouteCache.sharedInstance

    @Before
    fun startKotprefProvider() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
    }

    /** Routers built here replace the router cache other tests read: put back the one there was. */
    @After
    fun restoreRouterCache() {
        if (sharedRouter != null) RouteCache.sharedInstance = sharedRouter
    }

    @Test
    fun languageRowListsTheAssetLanguagesAndATapSavesTheIndex() {
        val host = Robolectric.buildActivity(MeBaseHostActivity::class.java).setup().get()
        val tab = MeFragment()
        host.supportFragmentManager.beginTransaction().add(R.id.fl_main_container, tab).commitNow()
        tab.getSettingContainer().findViewById<android.view.View>(R.id.me_language).performClick()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(LanguageSetActivity::class.java.name, intent.component!!.className)

        val screen = Robolectric.buildActivity(LanguageSetActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        val codes = host.assets.open("app_languages.properties").bufferedReader().readText()
            .substringAfter("languages=").trim().split(",")
        assertEquals(codes.size, list.adapter!!.itemCount)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("English", first.findViewById<TextView>(R.id.tv_language).text.toString())
        assertEquals(-1, LanguageUtils.loadLanguageIndex(screen))

        val previous = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) {
                throw SecurityException("exit stopped by the test")
            }
        })
        val stopped = try {
            first.performClick()
            false
        } catch (e: SecurityException) {
            true
        } finally {
            System.setSecurityManager(previous)
        }
        assertTrue(stopped)
        assertEquals(0, LanguageUtils.loadLanguageIndex(screen))
    }
}
