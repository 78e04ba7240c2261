package coach.leap.fitness.home.workout.training.favourites

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.workout2.WorkoutRepository
import androidx.recyclerview.widget.RecyclerView
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.MainActivity
import coach.leap.fitness.home.workout.training.ui.activity.FavouritesActivity
import coach.leap.fitness.home.workout.training.ui.activity.WorkoutInstructionActivity
import coach.leap.fitness.home.workout.training.ui.fragment.MainFragment
import coach.leap.fitness.home.workout.training.ui.fragment.SettingFragment
import com.chibatching.kotpref.Kotpref
import com.chibatching.kotpref.gsonpref.gson
import com.cylalor.kotpref.initializer.KotprefInitProvider
import com.cytevex.widget.setting.view.ContainerView
import com.zaldadex.workout.framework.utils.FavouritesHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import torbevik.GsonHolder

/** The Me tab's "My favorite" row opens the favourites, which list the favourited workouts and open one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "h2000dp")
class FavouritesScreenTest {

    private lateinit var main: MainActivity

    @Before
    fun startKotprefProvider() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
        // as BaseApplication does for the plain Kotpref models (the favourites store is one)
        Kotpref.init(RuntimeEnvironment.getApplication())
        Kotpref.gson = GsonHolder.gson
    }

    /** The Kotpref models outlive a test in the sandbox: leave no favourite to the next one. */
    @After
    fun dropTheFavourites() {
        FavouritesHelper.getFavList().forEach { FavouritesHelper.clickFav(main, it) }
    }

    private fun idle() = repeat(20) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }

    private fun openFromMeTab(): FavouritesActivity {
        val me = main.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single().fragments[3] as SettingFragment
        me.requireView().findViewById<ContainerView>(R.id.container_view).findViewById<View>(R.id.me_favourites).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(FavouritesActivity::class.java.name, intent.component!!.className)
        val favourites = Robolectric.buildActivity(FavouritesActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return favourites
    }

    @Test
    fun showsTheEmptyPageThenListsAFavouritedWorkoutAndOpensIt() {
        val meTab = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra(MainActivity.EXTRA_PAGE, 3)
        main = Robolectric.buildActivity(MainActivity::class.java, meTab).setup().get()
        idle()
        FavouritesHelper.getFavList().forEach { FavouritesHelper.clickFav(main, it) }

        // nothing favourited: the empty page, whose button goes to the Discover tab
        val empty = openFromMeTab()
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.tv_empty).visibility)
        assertEquals(View.GONE, empty.findViewById<View>(R.id.recycler_view).visibility)
        empty.findViewById<View>(R.id.tv_discover).performClick()
        val discover = shadowOf(empty).nextStartedActivity
        assertEquals(MainActivity::class.java.name, discover.component!!.className)
        assertEquals(1, discover.getIntExtra(MainActivity.EXTRA_PAGE, -1))
        assertTrue(empty.isFinishing)

        // favourited through the store the instruction page's toggle uses
        val workout = WorkoutRepository.getWorkouts(main).first()
        FavouritesHelper.clickFav(main, workout.timestamp)
        val list = openFromMeTab()
        assertEquals(View.GONE, list.findViewById<View>(R.id.tv_empty).visibility)
        val rows = list.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(1, rows.childCount)
        assertEquals(workout.note, rows.getChildAt(0).findViewById<TextView>(R.id.tv_title).text.toString())

        rows.getChildAt(0).performClick()
        val opened = shadowOf(list).nextStartedActivity
        assertEquals(WorkoutInstructionActivity::class.java.name, opened.component!!.className)
        assertEquals(workout.timestamp, Robolectric.buildActivity(WorkoutInstructionActivity::class.java, opened).get().workoutId)
    }
}
