package coach.leap.fitness.home.workout.training.workout

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.explore.EventLogger
import app.guide.DoActionFragment
import app.media.DownloadPaths
import app.media.MusicSettings
import app.speech.CountdownTimer
import app.workout.config.WorkoutDayCache
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseActivity
import coach.leap.fitness.home.workout.training.ui.activity.ExitActivity
import coach.leap.fitness.home.workout.training.ui.activity.PauseActivity
import com.chibatching.kotpref.Kotpref
import com.cylalor.kotpref.initializer.KotprefInitProvider
import com.zaldadex.adjustdifficult.ui.LanroNiaFeedBackActivity
import com.zaldadex.music_lib.player.PlaybackService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import player.MusicPlayerManager
import java.time.Duration

/**
 * The pause, quit survey and music, in a workout started with the router's extras. ExerciseActivity,
 * PauseActivity and ExitActivity end the process at their signature checks (kept in force): the
 * workout runs the rest of its onCreate (the base chain) and the two screens what they set up after
 * their checks.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "h3000dp")
class WorkoutPauseTest {

    private val application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
        Kotpref.init(application)
        // the workout clock on the main looper (WorkoutRunTest's), so idleFor drives its ticks
        CountdownTimer.instance = LooperCountdownTimer()
        WorkoutDayCache.assetPaths[400001L] = "1"
    }

    private var run: ActivityController<ExerciseActivity>? = null

    @After
    fun tearDown() {
        // the screen and its steps leave the (process-wide) event bus
        run?.let { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        CountdownTimer.instance?.stop()
        CountdownTimer.instance = null
        MusicPlayerManager.getInstance().release()
        MusicSettings.musicEnable = false
        MusicSettings.selectedMusic = ""
    }

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** The workout as the router starts it, its ready countdown skipped to the first exercise. */
    private fun startWorkout(): ActivityController<ExerciseActivity> {
        val start = Intent(application, ExerciseActivity::class.java).putExtra("workout_id", 400001L).putExtra("workout_day", 0)
        val controller = ExerciseStart.behindCheck(start)
        this.run = controller
        val run = controller.get()
        idle(1)
        run.currentFragment.requireView().findViewById<View>(R.id.ready_tv_skip).performClick()
        idle(1)
        return controller
    }

    private fun exercise(run: ExerciseActivity) = run.currentFragment as DoActionFragment

    private fun pauseLabel(run: ExerciseActivity) =
        exercise(run).requireView().findViewById<TextView>(R.id.tv_pause).text.toString()

    /** The exercise's pause button: the pause screen opens over the workout. */
    private fun pause(controller: ActivityController<ExerciseActivity>): Intent {
        val run = controller.get()
        exercise(run).requireView().findViewById<View>(R.id.view_bg_pause_btn).performClick()
        controller.pause().stop()
        val intent = shadowOf(run).nextStartedActivityForResult.intent
        assertEquals(PauseActivity::class.java.name, intent.component!!.className)
        return intent
    }

    /** The pause screen (behind its check) answers with the row clicked; the workout gets it. */
    private fun answerPause(controller: ActivityController<ExerciseActivity>, intent: Intent, row: Int): Int {
        val screen = Robolectric.buildActivity(PauseActivity::class.java, intent).get()
        screen.setContentView(R.layout.activity_paused)
        screen.initAfterCheck()
        screen.findViewById<View>(row).performClick()
        assertTrue(screen.isFinishing)
        val code = shadowOf(screen).resultCode
        controller.restart()
        shadowOf(controller.get()).receiveResult(intent, code, null)
        controller.resume()
        idle(0)
        return code
    }

    @Test
    fun pauseStopsTheExerciseResumeGoesOnAndRestartBeginsItAgain() {
        val controller = startWorkout()
        val run = controller.get()
        val first = exercise(run)
        assertEquals(0, run.workoutState.currentIndex)

        val intent = pause(controller)
        val counted = first.secCounter
        idle(5)
        assertEquals(counted, first.secCounter)
        assertEquals("CONTINUE", pauseLabel(run))

        assertEquals(1002, answerPause(controller, intent, R.id.tv_resume))
        assertEquals("PAUSE", pauseLabel(run))
        idle(3)
        assertEquals(counted + 3, first.secCounter)

        assertEquals(1000, answerPause(controller, pause(controller), R.id.tv_restart))
        val again = exercise(run)
        assertNotSame(first, again)
        // the same exercise, counted again from its start
        assertEquals(0, run.workoutState.currentIndex)
        assertTrue(again.secCounter < first.secCounter)
        assertFalse(run.isFinishing)
    }

    @Test
    fun quitOpensTheSurveyAndTooHardOffersAnEasierWorkoutAndEndsTheRun() {
        val controller = startWorkout()
        val run = controller.get()

        assertEquals(1001, answerPause(controller, pause(controller), R.id.tv_quit))
        val survey = shadowOf(run).nextStartedActivityForResult
        assertEquals(ExitActivity::class.java.name, survey.intent.component!!.className)
        assertEquals(100, survey.requestCode)
        assertFalse(run.isFinishing)

        val exit = Robolectric.buildActivity(ExitActivity::class.java, survey.intent).get()
        exit.setContentView(R.layout.activity_exit)
        exit.initAfterCheck()
        exit.findViewById<View>(R.id.tv_too_hard).performClick()
        assertEquals(302, shadowOf(exit).resultCode)

        shadowOf(run).receiveResult(survey.intent, 302, null)
        // the answer is logged with the exercise reached and the time, then the easier-workout offer
        val index = run.workoutState.currentIndex + 1
        assertTrue(EventLogger.events.contains("%2$index${run.workoutState.timer.elapsed}"))
        val offer = shadowOf(run).nextStartedActivity
        assertEquals(LanroNiaFeedBackActivity::class.java.name, offer.component!!.className)
        assertEquals(1, offer.getIntExtra("ARG_FROM_TYPE", 0))
        assertTrue(run.isFinishing)
        assertEquals(101, shadowOf(run).resultCode)
    }

    @Test
    fun musicSwitchedOnPlaysDuringTheWorkoutWithItsNotificationControl() {
        MusicSettings.musicEnable = true
        MusicSettings.selectedMusic = "relax.mp3"
        val file = DownloadPaths.instance.getCacheFile(application, "relax.mp3").apply { writeBytes(ByteArray(16)) }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.absolutePath), ShadowMediaPlayer.MediaInfo(200000, 0))

        val controller = startWorkout()
        val run = controller.get()
        val player = MusicPlayerManager.getInstance()
        assertTrue(player.isPlaying())
        assertEquals("Relax", player.currentTrack!!.name)
        val started = shadowOf(application).nextStartedService
        assertEquals(PlaybackService::class.java.name, started.component!!.className)

        // the service shows the notification; its button pauses the music
        val service = Robolectric.buildService(PlaybackService::class.java, started).create().get()
        val notification = shadowOf(service).lastForegroundNotification!!
        assertEquals("Relax", notification.extras.getString("android.title"))
        val toggle = shadowOf(notification.actions[0].actionIntent).savedIntent
        service.onStartCommand(toggle, 0, 1)
        assertFalse(player.isPlaying())
        // stop is no toggle: the music stays paused
        service.onStartCommand(Intent(PlaybackService.ACTION_STOP), 0, 2)
        assertFalse(player.isPlaying())
        assertFalse(run.isFinishing)

        // the service ends with the workout screen
        controller.pause().stop().destroy()
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
