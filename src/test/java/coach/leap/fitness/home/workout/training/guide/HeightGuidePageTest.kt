package coach.leap.fitness.home.workout.training.guide

import android.app.Application
import android.os.Looper
import android.view.View
import app.guide.HeightGuideFragment
import app.health.HealthPreferences
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.view.RulerView
import com.cylalor.kotpref.initializer.KotprefInitProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HeightGuidePageTest {

    @Before
    fun startKotprefProvider() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
    }

    @Test
    fun heightInInchesIsSavedAsWholeCentimetres() {
        val host = Robolectric.buildActivity(GuidePageHostActivity::class.java).setup().get()
        val page = HeightGuideFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val view = page.requireView()
        val ruler = view.findViewById<RulerView>(R.id.rulerView)

        // Metric: the ruler value is stored as it is, unit 0.
        ruler.setValue(182f)
        page.onSaveClicked()
        assertEquals(0, HealthPreferences.getHeightUnit())
        assertEquals(182f, HealthPreferences.getLastInputHeight())

        // Imperial tab: 182 cm shows as 72 in; 70 in is saved as 177 cm (70 x 2.54 = 177.8, cut), unit 3.
        view.findViewById<View>(R.id.tvRight).performClick()
        assertEquals(72f, ruler.selectedValue)
        ruler.setValue(70f)
        page.onSaveClicked()
        assertEquals(3, HealthPreferences.getHeightUnit())
        assertEquals(177f, HealthPreferences.getLastInputHeight())
    }
}
