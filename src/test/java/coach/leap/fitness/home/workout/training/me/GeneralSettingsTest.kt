package coach.leap.fitness.home.workout.training.me

import android.app.ActivityManager
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.health.HealthPreferences
import app.rows.GeneralRowItem
import coach.leap.fitness.home.workout.training.R
import com.cylalor.kotpref.initializer.KotprefInitProvider
import com.zaldadex.daily.view.IndicatorProgressView
import com.cytevex.widget.picker.NumberPickerView
import com.cytevex.widget.picker.UnitSetDialog
import com.cytevex.widget.setting.view.ContainerView
import com.zaldadex.workout.framework.feature.me.GeneralSettingsActivity
import com.zaldadex.workout.framework.feature.me.MyPolicyActivity
import app.lp.common.core.activity.PolicyActivity
import android.webkit.WebView
import coach.leap.fitness.home.workout.training.ui.activity.MyWeightRecordActivity
import org.junit.After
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
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * On the general settings screen (the Me tab's General settings row opens it, see MeTabTest):
 * units picked on the unit sheet are saved where the app reads them, clear cache empties the cache
 * folder, the policy row opens the policy page and the reset row wipes the app's data.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GeneralSettingsTest {

    @Before
    fun startKotprefProvider() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
    }

    @After
    fun putBackUnits() {
        HealthPreferences.setWeightUnit(0)
        HealthPreferences.setHeightUnit(0)
    }

    private fun open(): Pair<GeneralSettingsActivity, ContainerView> {
        val screen = Robolectric.buildActivity(GeneralSettingsActivity::class.java).setup().get()
        return screen to screen.findViewById(R.id.mContainerView)
    }

    @Test
    fun unitSheetSavesBothUnitsWhereTheWeightReportReadsThem() {
        HealthPreferences.setWeightUnit(1)
        HealthPreferences.setHeightUnit(0)
        val (screen, container) = open()
        assertEquals("kg, cm", (container.findDescriptor(R.id.me_general_unit) as GeneralRowItem).rightText)

        container.findViewById<View>(R.id.me_general_unit).performClick()
        val sheet = ShadowDialog.getLatestDialog() as UnitSetDialog
        val picker = sheet.findViewById<NumberPickerView>(R.id.unitPicker)!!
        assertEquals(0, picker.value)
        picker.smoothScrollToValue(1)
        sheet.findViewById<TextView>(R.id.btnPositive)!!.performClick()
        assertFalse(sheet.isShowing)

        assertEquals(0, HealthPreferences.getWeightUnit())
        assertEquals(3, HealthPreferences.getHeightUnit())
        assertEquals("lb, in", (container.findDescriptor(R.id.me_general_unit) as GeneralRowItem).rightText)

        // the weight report shows weights in the saved unit (its signature check: begin behind it)
        val report = Robolectric.buildActivity(MyWeightRecordActivity::class.java).get()
        report.setContentView(R.layout.activity_weight_record)
        report.initAfterCheck()
        assertEquals("lbs", report.findViewById<IndicatorProgressView>(R.id.indicatorProgressView).unitText)
    }

    @Test
    fun clearCacheEmptiesTheCacheFolder() {
        val app = RuntimeEnvironment.getApplication()
        File(app.cacheDir, "images").mkdirs()
        File(app.cacheDir, "images/a.png").writeBytes(ByteArray(4096))
        File(app.cacheDir, "b.tmp").writeBytes(ByteArray(100))
        val container = Robolectric.buildActivity(GeneralSettingsActivity::class.java).setup().get()
            .findViewById<ContainerView>(R.id.mContainerView)
        val row = container.findViewById<View>(R.id.me_general_clear_cache)
        assertEquals("4.20 kB", row.findViewById<TextView>(R.id.tv_right).text.toString())

        row.findViewById<View>(R.id.ly_root).performClick()
        val end = System.currentTimeMillis() + 10_000
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(app.getString(R.string.successfully_cleared), ShadowToast.getTextOfLatestToast())
        assertEquals(0, app.cacheDir.listFiles()!!.size)
        assertEquals("0 B", row.findViewById<TextView>(R.id.tv_right).text.toString())
    }

    @Test
    fun policyRowOpensThePolicyPageAndResetWipesTheAppData() {
        val (screen, container) = open()
        container.findViewById<View>(R.id.me_general_privacy_policy).performClick()
        // the policy page checks the signing certificate after its base (PolicyActivity) loaded the address
        val policy = shadowOf(screen).nextStartedActivity
        assertEquals(MyPolicyActivity::class.java.name, policy.component!!.className)
        val page = Robolectric.buildActivity(PolicyActivity::class.java, policy).setup().get()
        assertTrue(shadowOf(page.findViewById<WebView>(R.id.policy_web_view)).lastLoadedUrl.startsWith("https://docs.example/"))

        // nobody is signed in (sign-in stand-in): the reset wipes the local data only
        container.findViewById<View>(R.id.me_general_reset).performClick()
        val confirm = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val manager = screen.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        assertTrue(shadowOf(manager).isApplicationUserDataCleared)
    }
}
