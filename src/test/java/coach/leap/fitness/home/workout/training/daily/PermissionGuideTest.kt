package coach.leap.fitness.home.workout.training.daily

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.lp.common.guide.PermissionGuideActivity
import app.permission2.PowerSettingsHelper
import app.ui.SetupDialog
import app.util2.PermissionGuide
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.utils.PermissionGuideUtils
import com.cylalor.kotpref.initializer.KotprefInitProvider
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
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * From the daily tab: on a phone whose battery-optimisation screen opens (and whose guide pages
 * are on hand) the background-permission guide is offered; its row shows the guide's steps, whose
 * setup button opens that screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PermissionGuideTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun batteryScreenAndGuidePages() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
        PermissionGuideUtils.instance = null
        PermissionGuide.instance = null
        PowerSettingsHelper.instance = null
        val info = ResolveInfo()
        info.activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "BatterySettings" }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS), info)
        File(app.cacheDir, "pg").mkdirs()
        File(app.cacheDir, "pg/battery_common.zip").writeBytes(byteArrayOf(1))
    }

    @Test
    fun guideShowsAndItsRowOpensTheBatteryScreen() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val guide = PermissionGuideUtils.getInstance(activity)
        assertTrue(guide.shouldGuide(activity, false))
        guide.guideIfNeeded(activity, false)
        val dialog = ShadowDialog.getLatestDialog() as SetupDialog
        assertTrue(dialog.isShowing)
        assertEquals(View.VISIBLE, dialog.protectRow.visibility)
        dialog.protectRow.performClick()
        // the row first shows the guide's steps (no pages unpack from this zip: the common tips)
        val open = shadowOf(app).nextStartedActivity
        assertEquals(PermissionGuideActivity::class.java.name, open.component!!.className)
        val steps = Robolectric.buildActivity(PermissionGuideActivity::class.java, open).setup().get()
        assertEquals(View.VISIBLE, steps.findViewById<View>(R.id.pg_battery_common_layout).visibility)
        assertEquals("1. Tap Set up below", steps.findViewById<TextView>(R.id.pg_battery_opt_tip_1).text.toString())
        steps.findViewById<View>(R.id.btn_setup).performClick()
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(steps).nextStartedActivity.action)
    }

    @Test
    fun downloadedGuidePagesStepThroughToTheSetupButton() {
        ZipOutputStream(File(app.cacheDir, "pg/battery_common.zip").outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("info.json"))
            zip.write("""{"version":1,"protect_app":[{"step":1,"title":"Open <b>Battery</b>","image":"1.png"},{"step":2,"title":"Choose <b>Not optimised</b>","image":"2.png"}]}""".toByteArray())
            for (image in listOf("1.png", "2.png")) { zip.putNextEntry(ZipEntry(image)); zip.write(byteArrayOf(0)) }
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        PermissionGuideUtils.getInstance(activity).guideIfNeeded(activity, false)
        (ShadowDialog.getLatestDialog() as SetupDialog).protectRow.performClick()

        val steps = Robolectric.buildActivity(PermissionGuideActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val pager = steps.viewPager!!
        assertEquals(2, pager.adapter!!.count)
        assertEquals("Open Battery", pager.findViewById<TextView>(R.id.viewpager_item_tip).text.toString())
        assertEquals(View.GONE, steps.findViewById<View>(R.id.btn_setup).visibility)
        steps.findViewById<View>(R.id.layout_vp_next).performClick()
        assertEquals(1, pager.currentItem)
        assertEquals(View.VISIBLE, steps.findViewById<View>(R.id.btn_setup).visibility)
        steps.findViewById<View>(R.id.btn_setup).performClick()
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(steps).nextStartedActivity.action)
    }

    @Test
    fun noGuideOnceTheAppIsExemptFromBatteryOptimisation() {
        val power = app.getSystemService(PowerManager::class.java)
        shadowOf(power).setIgnoringBatteryOptimizations(app.packageName, true)
        assertFalse(PermissionGuideUtils.getInstance(app).shouldGuide(app, false))
    }
}
