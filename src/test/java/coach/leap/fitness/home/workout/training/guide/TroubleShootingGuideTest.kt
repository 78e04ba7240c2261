package coach.leap.fitness.home.workout.training.guide

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.provider.Settings
import android.view.View
import app.listener2.MenuItemClickListener
import app.lp.common.guide.PermissionGuideActivity
import app.permission2.PowerSettingsHelper
import app.ui.SetupDialog
import app.util2.PermissionGuide
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.data.AppSp
import coach.leap.fitness.home.workout.training.ui.activity.StepDetailActivity
import com.cylalor.kotpref.initializer.KotprefInitProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * From the step history screen: its "trouble shooting" menu item shows the background-permission
 * guide, whose row opens the guide's step screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TroubleShootingGuideTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun forgetTheGuide() {
        AppSp.permissionGuideShown = false
        PermissionGuide.instance = null
        PowerSettingsHelper.instance = null
    }

    @Test
    fun troubleShootingShowsTheGuide() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
        PermissionGuide.instance = null
        PowerSettingsHelper.instance = null
        val info = ResolveInfo()
        info.activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "BatterySettings" }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS), info)
        File(app.cacheDir, "pg").mkdirs()
        File(app.cacheDir, "pg/battery_common.zip").writeBytes(byteArrayOf(1))

        // Behind the screen's signature check: the menu listener its toolbar gets
        val detail = Robolectric.buildActivity(StepDetailActivity::class.java).get()
        MenuItemClickListener(detail, 2).onMenuItemClick(RoboMenuItem(R.id.action_trouble_shooting))
        assertTrue(AppSp.permissionGuideShown)
        val dialog = ShadowDialog.getLatestDialog() as SetupDialog
        assertTrue(dialog.isShowing)
        assertEquals(View.VISIBLE, dialog.protectRow.visibility)
        dialog.protectRow.performClick()
        assertEquals(PermissionGuideActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
