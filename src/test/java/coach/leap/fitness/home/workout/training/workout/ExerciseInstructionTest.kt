package coach.leap.fitness.home.workout.training.workout

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.billing.FeatureFlags
import app.locale.Languages
import app.workout.config.WorkoutDayCache
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseInstructionActivity
import coach.leap.fitness.home.workout.training.ui.activity.WorkoutInstructionActivity
import coach.leap.fitness.home.workout.training.ui.MainActivity
import coach.leap.fitness.home.workout.training.ui.fragment.DiscoverFragment
import com.google.android.material.tabs.TabLayout
import com.chibatching.kotpref.Kotpref
import com.cylalor.kotpref.initializer.KotprefInitProvider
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

/**
 * From a workout's detail screen (reached as WorkoutDetailTest does, behind its signature check):
 * an exercise row opens the exercise instructions, which show the catalogue's name and description.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "h3000dp")
class ExerciseInstructionTest {

    @Before
    fun startKotprefProvider() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
        Kotpref.init(RuntimeEnvironment.getApplication())
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The workout's detail screen, past its check, with its exercise rows laid out. */
    private fun openDetail(): WorkoutInstructionActivity {
        WorkoutDayCache.assetPaths[400001L] = "1"
        val detail = Robolectric.buildActivity(WorkoutInstructionActivity::class.java).get()
        detail.intent.putExtra("workout_id", 400001L)
        detail.setContentView(R.layout.activity_my_workout_instruction)
        detail.initData()
        detail.initAfterCheck()
        shadowOf(Looper.getMainLooper()).idle()
        val rows = detail.findViewById<RecyclerView>(R.id.recycler_view)
        layOut(rows)
        return detail
    }

    private fun layOut(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 3000)
    }

    @Test
    fun anExerciseRowOfTheDetailOpensItsInstructionsFromTheCatalogue() {
        val detail = openDetail()
        val rows = detail.findViewById<RecyclerView>(R.id.recycler_view)

        rows.getChildAt(0).performClick()
        val next = shadowOf(detail).nextStartedActivity
        assertEquals(ExerciseInstructionActivity::class.java.name, next.component!!.className)

        val page = Robolectric.buildActivity(ExerciseInstructionActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Jumping Jacks", page.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("1", page.findViewById<TextView>(R.id.tv_pos_curr).text.toString())
        val info = page.findViewById<RecyclerView>(R.id.recycler_view_info)
        layOut(info)
        assertEquals(
            listOf("1", "Stand with your feet together and arms at your sides. Jump your feet apart while raising your arms overhead, then jump back."),
            texts(info.getChildAt(0))
        )

        // next steps to the day's second exercise
        page.findViewById<View>(R.id.btn_next).performClick()
        assertEquals("Push-ups", page.findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    @Config(qualifiers = "+xxhdpi")
    fun theTutorialVideoTabLoadsThePlayerAtThePageWidth() {
        val detail = openDetail()
        val rows = detail.findViewById<RecyclerView>(R.id.recycler_view)
        rows.getChildAt(0).performClick()
        val page = Robolectric.buildActivity(ExerciseInstructionActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        page.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        val player = page.findViewById<ViewGroup>(R.id.info_webview_container).getChildAt(0) as WebView
        // the page is 320 dp wide (960 px at 3 px a dp): the player 32 dp less
        assertTrue(shadowOf(player).lastLoadedUrl.endsWith("&screenwidth288"))
    }

    @Test
    fun anExerciseOfTheDiscoverExercisePageOpensItsInstructionsAlone() {
        // as BaseApplication does at the start (the page reads the catalogue of the app language)
        Languages.loaded = true
        try {
            showOneExercise()
        } finally {
            Languages.loaded = false
        }
    }

    private fun showOneExercise() {
        // the exercise's video is on the device, so the page plays it (no download)
        val app = RuntimeEnvironment.getApplication()
        files.CrashReporter.videoFile(app, "3", FeatureFlags.isMan()).apply { parentFile!!.mkdirs() }.writeText("v")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val discover = DiscoverFragment.newInstance(0)
        main.supportFragmentManager.beginTransaction().replace(R.id.fl_main_container, discover).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val rows = discover.exercisesFragment.requireView().findViewById<RecyclerView>(R.id.recycler_view_exercises)
        layOut(rows)
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { texts(it).contains("Squats") }.performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(ExerciseInstructionActivity::class.java.name, next.component!!.className)

        val page = Robolectric.buildActivity(ExerciseInstructionActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Squats", page.findViewById<TextView>(R.id.tv_title).text.toString())
        val info = page.findViewById<RecyclerView>(R.id.recycler_view_info)
        layOut(info)
        assertEquals(
            listOf("1", "Stand with feet shoulder-width apart. Bend your knees and push your hips back as if sitting down, then stand up again."),
            texts(info.getChildAt(0))
        )
    }
}
