package coach.leap.fitness.home.workout.training.water

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import app.drink.DrinkSettingFragment
import app.drink.WaterTrackerGoalFragment
import app.prefs.WaterPlanPrefs
import coach.leap.fitness.home.workout.training.R
import com.cylalor.kotpref.initializer.KotprefInitProvider
import com.zaldadex.workout.waterplan.activity.WaterPlanActivity
import com.zaldadex.workout.waterplan.data.WaterRecordRepository
import drink.DrinkModelCenter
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
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Water plan module: WaterPlanActivity with the module off shows the intro and its "enable"
 * button turns the module on; opened again it shows the drink goal, whose settings item leads to
 * the settings, where the daily target and the reminder mode picked are saved in WaterPlanPrefs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WaterPlanTest {

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
        // Both singletons keep the first context of the process: they must be this test's app.
        DrinkModelCenter::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        WaterRecordRepository::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    private fun idle(ms: Long) = repeat((ms / 100).toInt()) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun enablingTheModuleThenSettingGoalAndModeSavesThem() {
        val app = RuntimeEnvironment.getApplication()
        WaterPlanPrefs.moduleEnable = false
        WaterPlanPrefs.drinkTargetIndex = 4
        WaterPlanPrefs.reminderMode = 2

        // module off: the intro page; "enable" turns the module on and leaves
        val intro = Robolectric.buildActivity(WaterPlanActivity::class.java,
            Intent(app, WaterPlanActivity::class.java).putExtra("extra_from", "daily")).setup()
        idle(300)
        intro.get().findViewById<View>(R.id.wt_enable_module_btn).performClick()
        idle(300)
        assertTrue(WaterPlanPrefs.moduleEnable)
        assertTrue(intro.get().isFinishing)

        // module on: the drink goal page, its toolbar item opens the settings
        val controller = Robolectric.buildActivity(WaterPlanActivity::class.java,
            Intent(app, WaterPlanActivity::class.java)).setup()
        idle(500)
        val activity = controller.get()
        val goal = activity.supportFragmentManager.fragments.filterIsInstance<WaterTrackerGoalFragment>().single()
        assertTrue(goal.hasOptionsMenu())
        goal.onOptionsItemSelected(RoboMenuItem(R.id.unlock_setting))
        idle(300)
        val setting = activity.supportFragmentManager.fragments.filterIsInstance<DrinkSettingFragment>().single()

        // daily target: the sixth amount of the list
        setting.requireView().findViewById<View>(R.id.const_drink_setting_target).performClick()
        val popup = shadowOf(app).latestPopupWindow
        popup.contentView.findViewById<LinearLayout>(R.id.list_layout).getChildAt(5).performClick()
        idle(300)
        assertEquals(5, WaterPlanPrefs.drinkTargetIndex)

        // reminder mode: mute, confirmed with OK
        setting.requireView().findViewById<View>(R.id.ll_drink_setting_reminder_mode).performClick()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.findViewById<View>(R.id.wt_reminder_mode_mute)!!.performClick()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(300)
        assertEquals(1, WaterPlanPrefs.reminderMode)
        assertTrue(WaterPlanPrefs.moduleEnable)
        assertFalse(activity.isFinishing)
    }
}
