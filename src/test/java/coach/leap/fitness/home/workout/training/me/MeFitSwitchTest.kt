package coach.leap.fitness.home.workout.training.me

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.appcompat.ui.base.WorkoutSupportActivity
import app.rows.ToggleItem
import coach.leap.fitness.home.workout.training.R
import com.cylalor.kotpref.initializer.KotprefInitProvider
import com.zaldadex.workout.framework.feature.me.MeFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import util.AssetReader

/** A plain host for the Me tab's base fragment. */
class MeBaseHostActivity : WorkoutSupportActivity() {
    override fun getLayout(): Int = R.layout.activity_main
}

/**
 * From the Me tab: tapping the Google Fit switch asks for the Fit permission behind a loading
 * dialog; the granted answer connects, closes the dialog and leaves the switch on; a second tap
 * disconnects and turns it off.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MeFitSwitchTest {

    @Before
    fun startKotprefProvider() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
    }

    @Test
    fun fitSwitchConnectsWhenThePermissionIsGrantedAndDisconnectsOnTheNextTap() {
        val host = Robolectric.buildActivity(MeBaseHostActivity::class.java).setup().get()
        val tab = MeFragment()
        host.supportFragmentManager.beginTransaction().add(R.id.fl_main_container, tab).commitNow()
        val container = tab.getSettingContainer()
        assertFalse((container.findDescriptor(R.id.me_fit) as ToggleItem).checked)

        container.findViewById<android.view.View>(R.id.me_fit).performClick()
        assertTrue(tab.progressDialog!!.isShowing)

        // Google's answer to the permission request (request code 3)
        tab.onActivityResult(3, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(tab.progressDialog)
        assertTrue((container.findDescriptor(R.id.me_fit) as ToggleItem).checked)
        assertTrue(AssetReader.isFitEnabled(host))

        // tapped again: nobody is signed in to Google, so the disconnect counts as done and the switch goes off
        container.findViewById<android.view.View>(R.id.me_fit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse((container.findDescriptor(R.id.me_fit) as ToggleItem).checked)
        assertFalse(AssetReader.isFitEnabled(host))
    }
}
