package coach.leap.fitness.home.workout.training.guide

import android.app.Application
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.data.AppSp
import coach.leap.fitness.home.workout.training.ui.fragment.GuidePreferActivityFragment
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
class PreferActivityPageTest {

    @Before
    fun startKotprefProvider() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
    }

    @Test
    fun preferredActivityIsASingleChoiceSavedOnSave() {
        val host = Robolectric.buildActivity(GuidePageHostActivity::class.java).setup().get()
        val page = GuidePreferActivityFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        fun tapRow(position: Int) {
            list.measure(0, 0)
            list.layout(0, 0, 1080, 2000)
            list.getChildAt(position).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        // Dumbbells (row 1) then running (row 3): only the last pick is kept.
        tapRow(1)
        tapRow(3)
        page.onSaveClicked()
        assertEquals(listOf(4), AppSp.preferActivities?.partList)

        // Tapping the picked row again clears the choice, and an empty list is saved.
        tapRow(3)
        page.onSaveClicked()
        assertEquals(emptyList<Int>(), AppSp.preferActivities?.partList)
    }
}
