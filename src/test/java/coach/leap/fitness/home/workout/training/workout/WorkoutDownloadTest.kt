package coach.leap.fitness.home.workout.training.workout

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.billing.FeatureFlags
import app.billing.WorkoutLoader
import app.resource.ResourcePaths
import app.settings.ResourceConfig
import app.speech.CountdownTimer
import app.workout.config.WorkoutDayCache
import app.workout.stats.RecentWorkoutRepository
import coach.leap.fitness.home.workout.training.DownloadHost
import coach.leap.fitness.home.workout.training.MainProcess
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.MainActivity
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseActivity
import coach.leap.fitness.home.workout.training.ui.activity.WorkoutInstructionActivity
import coach.leap.fitness.home.workout.training.ui.fragment.IndexFragment
import coach.leap.fitness.home.workout.training.ui.fragment.MainFragment
import com.cylalor.workouthelper.utils.WorkoutProgressSp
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.io.File
import java.time.Duration

/**
 * For a new user: a workout day's videos and voice clips are downloaded by okdownload from the
 * media servers' stand-in (what it finds in the app's files/firebase_storage/ and files/voice_server/),
 * then the workout runs; a video the server does not have ends in Retry.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class WorkoutDownloadTest {
    private lateinit var mainProcess: Process
    private var run: ActivityController<ExerciseActivity>? = null
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        mainProcess = MainProcess.start()
        DownloadHost.start()
        CountdownTimer.instance = LooperCountdownTimer()
    }

    @After
    fun tearDown() {
        run?.let { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        CountdownTimer.instance?.stop()
        CountdownTimer.instance = null
        mainProcess.destroy()
    }

    /** Idles the main looper while the downloads run on their threads, until done. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(done())
    }

    /** Puts the videos of the day's exercises (but [leaveOut]) on the storage server. */
    private fun serveVideos(workoutId: Long, day: Int, leaveOut: Int? = null) {
        val gender = if (FeatureFlags.secondaryEnabled()) "man" else "woman"
        for (action in WorkoutLoader.loadWorkout(app, workoutId, day)!!.dataList.filter { it.actionId != leaveOut }) {
            serve("firebase_storage/exercise_liveaction_${gender}_android/${action.actionId}_video", "video ${action.actionId}")
        }
    }

    private fun serve(path: String, content: String) =
        File(app.filesDir, path).apply { parentFile!!.mkdirs() }.writeText(content)

    private fun View.button() = findViewById<TextView>(R.id.tv_bottom_btn).text.toString()

    @Test
    fun aNewUserDownloadsThePlanDayOnItsCardAndTheWorkoutIsRecorded() {
        serveVideos(100001L, 0)
        val voice = "${if (ResourceConfig.useAlternate()) "m" else "f"}/Jumping Jacks"
        serve("voice_server/$voice", "clip")
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)
            .putExtra(MainActivity.EXTRA_PAGE, 0).putExtra(MainActivity.EXTRA_CHILD_PAGE, 1)).setup().get()
        idleUntil { main.supportFragmentManager.fragments.isNotEmpty() }
        val index = main.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<IndexFragment>().single()
        val card = index.planFragment.requireView()
        idleUntil { card.button() == "Download" }

        card.findViewById<View>(R.id.view_start_bg).performClick()
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.ly_progress).visibility)
        // the videos and the clip come over okdownload; the card turns to Start and starts the day
        idleUntil { shadowOf(main).peekNextStartedActivityForResult() != null }
        assertEquals("Start", card.button())
        val videos = WorkoutLoader.loadWorkout(app, 100001L, 0)!!.dataList.map {
            files.CrashReporter.videoFile(app, it.actionId.toString(), FeatureFlags.secondaryEnabled())
        }
        assertEquals(videos.map { "video " + it.name.removeSuffix("_video") }, videos.map { it.readText() })
        val clip = ResourcePaths.getFile(app, "Jumping Jacks", ResourceConfig.useAlternate())
        idleUntil { clip.isFile }
        assertEquals("clip", clip.readText())

        val start = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(ExerciseActivity::class.java.name, start.component!!.className)
        try {
            val controller = ExerciseStart.behindCheck(start).also { run = it }
            val workout = controller.get()
            shadowOf(Looper.getMainLooper()).idle()
            fun click(id: Int) {
                workout.currentFragment.requireView().findViewById<View>(id).performClick()
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            }
            click(R.id.ready_tv_skip)
            repeat(2) { click(R.id.action_progress_next_btn); click(R.id.rest_btn_skip) }
            click(R.id.action_progress_next_btn)
            assertTrue(workout.isFinishing)
            val session = RecentWorkoutRepository.daoSession!!
            idleUntil { session.recentWorkoutDao.load(100001L) != null }
            assertEquals(100, WorkoutProgressSp.getDayPercent(100001L, 0))
        } finally {
            WorkoutProgressSp.resetProgress(100001L)
        }
    }

    @Test
    fun aVideoMissingOnTheServerEndsInRetryOnTheWorkoutDetail() {
        WorkoutDayCache.assetPaths[400001L] = "1"
        serveVideos(400001L, 0, leaveOut = 3)
        val detail = Robolectric.buildActivity(WorkoutInstructionActivity::class.java,
            Intent(app, WorkoutInstructionActivity::class.java).putExtra("workout_id", 400001L)).get()
        detail.setContentView(R.layout.activity_my_workout_instruction)
        detail.initData()
        detail.initAfterCheck()
        val card = detail.window.decorView
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Download", card.button())

        card.findViewById<View>(R.id.view_start_bg).performClick()
        idleUntil { card.button() == "Retry" }
        assertEquals(null, shadowOf(detail).peekNextStartedActivityForResult())

        // with the video on the server, Retry (a moment later) downloads it and starts the workout
        serveVideos(400001L, 0)
        Thread.sleep(700)
        card.findViewById<View>(R.id.view_start_bg).performClick()
        idleUntil { shadowOf(detail).peekNextStartedActivityForResult() != null }
        assertEquals(ExerciseActivity::class.java.name, shadowOf(detail).nextStartedActivityForResult.intent.component!!.className)
    }
}
