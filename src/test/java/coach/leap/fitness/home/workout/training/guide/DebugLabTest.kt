package coach.leap.fitness.home.workout.training.guide

import android.app.Application
import android.view.View
import app.rows.TextItem
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.main.MeTabHostActivity
import coach.leap.fitness.home.workout.training.ui.fragment.SettingFragment
import com.cylalor.kotpref.initializer.KotprefInitProvider
import com.cytevex.widget.setting.view.ContainerView
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Quick taps on the Me tab's version row mark it as debug but, with enable_debug_lab false, open no debug lab. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DebugLabTest {

    @Test
    fun versionTapsDoNotOpenTheDebugLab() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
        val host = Robolectric.buildActivity(MeTabHostActivity::class.java).setup().get()
        val tab = SettingFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(R.id.fl_main_container, tab).commitNow()
        val container = tab.requireView().findViewById<ContainerView>(R.id.container_view)

        // the first tap starts the count; five more, each right after the one before, reach it
        repeat(6) { container.findViewById<View>(R.id.me_version).performClick() }
        val version = (container.findDescriptor(R.id.me_version) as TextItem).text
        assertTrue(version, version.endsWith(host.getString(R.string.debug_version)))
        assertNull(shadowOf(host).nextStartedActivity)
    }
}
