package coach.leap.fitness.home.workout.training.main

import android.app.Application
import android.widget.TextView
import androidx.appcompat.ui.base.WorkoutSupportActivity
import app.rows.TextItem
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.fragment.SettingFragment
import com.zaldadex.workout.framework.feature.me.WorkoutSettingsActivity
import com.cylalor.kotpref.initializer.KotprefInitProvider
import com.cytevex.widget.setting.view.ContainerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A host for the Me tab with the main screen's layout (MainFragment is not needed to show one tab). */
class MeTabHostActivity : WorkoutSupportActivity() {
    override fun getLayout(): Int = R.layout.activity_main
}

/** J19: the Me tab lists its rows and a row tap opens that row's screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MeTabTest {

    @Before
    fun startKotprefProvider() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
    }

    @Test
    fun showsItsRowsAndWorkoutSettingsOpensItsScreen() {
        val host = Robolectric.buildActivity(MeTabHostActivity::class.java).setup().get()
        val tab = SettingFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(R.id.fl_main_container, tab).commitNow()

        val container = tab.requireView().findViewById<ContainerView>(R.id.container_view)
        // not paid: the premium row is there, with the account, settings, rate, feedback and version rows
        for (id in listOf(R.id.setting_account, R.id.setting_iap, R.id.me_profile, R.id.me_favourites,
                R.id.me_workout_settings, R.id.me_general_settings, R.id.me_language, R.id.me_fit,
                R.id.me_rate_us, R.id.me_feedback, R.id.me_version)) {
            assertNotNull("row $id", container.findViewById(id))
        }
        val workoutRow = container.findViewById<android.view.View>(R.id.me_workout_settings)
        assertEquals(host.getString(R.string.workout_settings), workoutRow.findViewById<TextView>(R.id.title).text.toString())
        assertTrue((container.findDescriptor(R.id.me_version) as TextItem).text.startsWith("Version "))

        workoutRow.performClick()
        assertEquals(WorkoutSettingsActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }
}
