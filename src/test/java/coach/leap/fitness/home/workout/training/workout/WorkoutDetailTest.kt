package coach.leap.fitness.home.workout.training.workout

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.billing.FeatureFlags
import app.workout.config.WorkoutDayCache
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.MainActivity
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseActivity
import coach.leap.fitness.home.workout.training.ui.activity.PremiumActivity
import coach.leap.fitness.home.workout.training.ui.activity.WorkoutInstructionActivity
import coach.leap.fitness.home.workout.training.ui.fragment.DiscoverFragment
import com.chibatching.kotpref.Kotpref
import com.cylalor.kotpref.initializer.KotprefInitProvider
import com.zaldadex.workout.framework.utils.FavouritesHelper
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

/**
 * From the Discover tab's workouts page. The detail screen's signature check stays in force (it
 * ends the process on this unsigned copy), so the screen is driven behind it: its layout, the load
 * it starts before the check and what it sets up after it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "h3000dp")
class WorkoutDetailTest {

    @Before
    fun startKotprefProvider() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
        // as BaseApplication does for the plain Kotpref models (the favourites store is one)
        Kotpref.init(RuntimeEnvironment.getApplication())
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun workoutsPage(): Pair<MainActivity, DiscoverFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val discover = DiscoverFragment.newInstance(0)
        activity.supportFragmentManager.beginTransaction().replace(R.id.fl_main_container, discover).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to discover
    }

    private fun row(discover: DiscoverFragment, title: String): View {
        val rows = discover.workoutsFragment.requireView().findViewById<RecyclerView>(R.id.recycler_view_workouts)
        return (0 until rows.childCount).map { rows.getChildAt(it) }.first { texts(it).contains(title) }
    }

    @Test
    fun aFreeWorkoutRowOpensItsDetailWhichListsTheDayStartsAndSavesTheFavourite() {
        val app = RuntimeEnvironment.getApplication()
        WorkoutDayCache.assetPaths[400001L] = "1"
        // the day's exercise videos are on the device, so Start starts the workout (no download)
        (1..4).forEach { files.CrashReporter.videoFile(app, it.toString(), FeatureFlags.current()).apply { parentFile!!.mkdirs() }.writeText("v") }
        val (main, discover) = workoutsPage()
        row(discover, "Abs Beginner").performClick()
        val next = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(WorkoutInstructionActivity::class.java.name, next.component!!.className)

        val detail = Robolectric.buildActivity(WorkoutInstructionActivity::class.java, next).get()
        detail.setContentView(R.layout.activity_my_workout_instruction)
        detail.initData()
        detail.initAfterCheck()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Abs Beginner", detail.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("4 exercises", detail.findViewById<TextView>(R.id.tv_exercises).text.toString())
        assertEquals("10 mins", detail.findViewById<TextView>(R.id.tv_duration).text.toString())
        // 30 s x 0.15 + 12 x 0.4 + 10 x 0.35 + 20 s x 0.08 kcal (the catalogue's calories of a second or a repetition)
        assertEquals("14 Cal", detail.findViewById<TextView>(R.id.tv_calories).text.toString())
        assertEquals("Start", detail.findViewById<TextView>(R.id.tv_bottom_btn).text.toString())
        val list = detail.findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 3000)
        assertEquals(listOf("Jumping Jacks", "00:30"), texts(list.getChildAt(0)))

        detail.findViewById<ImageView>(R.id.iv_like).performClick()
        assertTrue(FavouritesHelper.isFav(400001L))
        // a second tap takes it off again (and leaves no favourite to the next test)
        detail.findViewById<ImageView>(R.id.iv_like).performClick()
        assertFalse(FavouritesHelper.isFav(400001L))

        detail.findViewById<View>(R.id.view_start_bg).performClick()
        val started = shadowOf(detail).nextStartedActivityForResult
        assertEquals(ExerciseActivity::class.java.name, started.intent.component!!.className)
        assertEquals(3001, started.requestCode)
    }

    @Test
    fun aLockedWorkoutOpensPremiumWithoutASubscription() {
        val (main, discover) = workoutsPage()
        discover.workoutsFragment.onItemSelected(-1)
        shadowOf(Looper.getMainLooper()).idle()
        row(discover, "Chest and Arms").performClick()
        assertEquals(PremiumActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // the detail page itself sends a locked workout to the premium screen and closes
        val detail = Robolectric.buildActivity(WorkoutInstructionActivity::class.java).get()
        detail.intent.putExtra("workout_id", 400002L)
        detail.setContentView(R.layout.activity_my_workout_instruction)
        detail.initAfterCheck()
        assertEquals(PremiumActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
        assertTrue(detail.isFinishing)
    }
}
