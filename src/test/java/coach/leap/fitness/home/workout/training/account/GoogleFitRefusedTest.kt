package coach.leap.fitness.home.workout.training.account

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import app.rows.ToggleItem
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.MainActivity
import com.cylalor.kotpref.initializer.KotprefInitProvider
import com.cytevex.widget.setting.view.ContainerView
import fit.sync.GoogleFitManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import util.AssetReader

/**
 * From the Me tab: nobody is signed in to Google, so connecting asks Google for the Fit
 * permission; a refused answer leaves Google Fit not connected and the switch off.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GoogleFitRefusedTest {

    @Before
    fun startKotprefProvider() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
    }

    private fun idle() = repeat(10) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun aRefusedFitPermissionLeavesFitNotConnectedAndTheSwitchOff() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra(MainActivity.EXTRA_PAGE, 3).putExtra(MainActivity.EXTRA_CHILD_PAGE, -1)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle()
        val container = activity.findViewById<ContainerView>(R.id.container_view)

        container.findViewById<View>(R.id.me_fit).performClick()
        idle()
        // Google's permission screen opens for its answer
        val permission = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(permission.intent, Activity.RESULT_CANCELED, null)
        idle()

        assertEquals(1, GoogleFitManager.resultEvent.value)
        assertEquals(activity.getString(R.string.connect_to_google_fit_failed), ShadowToast.getTextOfLatestToast())
        assertFalse(AssetReader.isFitEnabled(activity))
        assertFalse((container.findDescriptor(R.id.me_fit) as ToggleItem).checked)
    }
}
