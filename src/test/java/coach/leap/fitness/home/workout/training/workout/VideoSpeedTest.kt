package coach.leap.fitness.home.workout.training.workout

import action.video.LiveActionVideoPlayer
import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.VideoSpeedActivity
import com.chibatching.kotpref.Kotpref
import com.cylalor.kotpref.initializer.KotprefInitProvider
import com.cytevex.widget.ActionPlayView
import com.cytevex.widget.picker.NumberPickerView
import com.zaldadex.workout.framework.utils.VideoSpeedHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Video speed: the speed picked on the speed screen is saved, and the screen opens on it again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoSpeedTest {

    @Before
    fun startKotprefProvider() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
        // as BaseApplication does for the plain Kotpref models (the speed store is one)
        Kotpref.init(RuntimeEnvironment.getApplication())
    }

    @After
    fun forgetTheSpeeds() {
        VideoSpeedHelper.VideoSpeedSp.speedData = null
    }

    private fun open(): VideoSpeedActivity {
        val screen = Robolectric.buildActivity(VideoSpeedActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    private fun VideoSpeedActivity.playerSpeed() =
        (findViewById<ActionPlayView>(R.id.action_video).player as LiveActionVideoPlayer).speed

    @Test
    fun thePickedSpeedIsSavedAndTheScreenOpensOnItAgain() {
        val screen = open()
        val picker = screen.findViewById<NumberPickerView>(R.id.speed_picker)
        // 0.5x to 1.5x by tenths, at 1x when nothing was saved
        assertEquals(0, picker.minValue)
        assertEquals(10, picker.maxValue)
        assertEquals(5, picker.value)

        picker.smoothScrollToValue(7)
        assertEquals(1.2f, screen.playerSpeed())
        screen.findViewById<View>(R.id.btn_save).performClick()

        assertEquals(1.2f, VideoSpeedHelper.getSpeed(0))
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(1.2f, shadowOf(screen).resultIntent.getFloatExtra(VideoSpeedActivity.configKey, 0f))

        val again = open()
        assertEquals(7, again.findViewById<NumberPickerView>(R.id.speed_picker).value)
        assertEquals(1.2f, again.currentSpeed)
    }
}
