package coach.leap.fitness.home.workout.training.workout

import coach.leap.fitness.home.workout.training.MainProcess
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.guide.WorkoutInfoFragment
import app.util3.ArgChecks
import app.billing.FeatureFlags
import app.fitness.helper.FitnessHelper
import app.billing.WorkoutLoader
import app.speech.CountdownTask
import app.speech.CountdownTimer
import app.workout.config.WorkoutDayCache
import app.workout.stats.RecentWorkoutRepository
import app.db.migration.WorkoutDaoSession
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseInstructionActivity
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseActivity
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseResultActivity
import coach.leap.fitness.home.workout.training.ui.activity.WorkoutInstructionActivity
import coach.leap.fitness.home.workout.training.router.AppRouter
import com.cylalor.workouthelper.utils.WorkoutProgressSp
import com.zaldadex.adjustdifficult.ui.LanroNiaFeedBackActivity
import com.zaldadex.workout.framework.data.WorkoutSp
import com.zaldadex.workout.framework.utils.ExerciseRoundHelper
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
import java.time.Duration
import java.util.Timer

/**
 * The workout clock with its once-a-second task run on the main looper instead of a Timer thread,
 * so idleFor drives the ticks. stop() (final) drops the mark the loop checks.
 */
class LooperCountdownTimer : CountdownTimer() {
    private val handler = Handler(Looper.getMainLooper())

    override fun start() {
        stop()
        if (running) {
            val mark = Timer()
            timer = mark
            val task = CountdownTask(this, 1800000)
            handler.postDelayed(object : Runnable {
                override fun run() {
                    if (timer !== mark) return
                    task.run()
                    if (timer === mark) handler.postDelayed(this, 1000)
                }
            }, 1000)
        }
    }
}

/**
 * A workout started from its detail screen runs through the live engine and is recorded.
 * ExerciseActivity ends the process at its signature check (kept in force), which comes after the
 * engine starts in onCreate: the test runs the rest of its onCreate (the base chain) and goes on.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class WorkoutRunTest {
    private lateinit var mainProcess: Process
    private var run: ActivityController<ExerciseActivity>? = null

    @Before
    fun setUp() {
        mainProcess = MainProcess.start()
        RuntimeEnvironment.getApplication()
        CountdownTimer.instance = LooperCountdownTimer()
    }

    @After
    fun tearDown() {
        // the screen and its steps leave the (process-wide) event bus
        run?.let { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        CountdownTimer.instance?.stop()
        CountdownTimer.instance = null
        mainProcess.destroy()
    }

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun idleUntil(maxSeconds: Int, done: () -> Boolean) {
        var s = 0
        while (!done() && s++ < maxSeconds) idle(1)
        assertTrue(done())
    }

    /** Start on the detail screen of workout 400001 (4 exercises: 30 s, x12, x10, 20 s). */
    private fun startWorkout(): ExerciseActivity {
        val app = RuntimeEnvironment.getApplication()
        WorkoutDayCache.assetPaths[400001L] = "1"
        // the day's exercise videos are on the device, so Start starts the workout (no download)
        (1..4).forEach { files.CrashReporter.videoFile(app, it.toString(), FeatureFlags.current()).apply { parentFile!!.mkdirs() }.writeText("v") }
        val detail = Robolectric.buildActivity(
            WorkoutInstructionActivity::class.java,
            Intent(app, WorkoutInstructionActivity::class.java).putExtra("workout_id", 400001L)
        ).get()
        detail.setContentView(R.layout.activity_my_workout_instruction)
        detail.initData()
        detail.initAfterCheck()
        idle(0)
        detail.findViewById<View>(R.id.view_start_bg).performClick()
        return run(shadowOf(detail).nextStartedActivityForResult.intent)
    }

    private fun run(start: Intent): ExerciseActivity {
        val controller = ExerciseStart.behindCheck(start)
        run = controller
        val activity = controller.get()
        idle(0)
        return activity
    }

    /** The workout is recorded off the main thread: waits for its recent-workout row. */
    private fun awaitRecorded(workoutId: Long): WorkoutDaoSession {
        val session = RecentWorkoutRepository.daoSession!!
        var waited = 0
        while (session.recentWorkoutDao.load(workoutId) == null && waited++ < 250) Thread.sleep(20)
        return session
    }

    private fun ExerciseActivity.step() = currentFragment.fragmentTag
    private fun ExerciseActivity.text(id: Int) = currentFragment.requireView().findViewById<TextView>(id).text.toString()
    private fun ExerciseActivity.click(id: Int) {
        currentFragment.requireView().findViewById<View>(id).performClick()
        idle(1)
    }

    @Test
    fun aWorkoutRunsReadyActionsAndRestsAndIsRecorded() {
        val run = startWorkout()
        assertEquals("Ready", run.step())
        assertEquals("Jumping Jacks", run.text(R.id.ready_tv_sub_title).trim())

        // the 15 s ready countdown, then the timed action (a 3 s count-in, 30 s)
        idle(15)
        assertEquals("DoAction", run.step())
        assertEquals("1/4", run.text(R.id.action_tv_step_num))
        assertEquals("00:30", run.text(R.id.action_progress_tv))
        idleUntil(15) { run.text(R.id.action_progress_tv) == "00:20" }

        // the rest after it (the first exercise's 10 s) shows the next exercise; +20 s, skip
        idleUntil(30) { run.step() == "Rest" }
        assertEquals("Push-ups", run.text(R.id.rest_tv_action_name).trim())
        assertEquals("x 12", run.text(R.id.rest_tv_action_count))
        assertEquals("00:10", run.text(R.id.tv_countdown))
        run.click(R.id.rest_tv_add_time)
        assertEquals("00:30", run.text(R.id.tv_countdown))
        run.click(R.id.rest_btn_skip)
        assertEquals("DoAction", run.step())
        assertEquals("2/4", run.text(R.id.action_tv_step_num))
        assertEquals("1/12", run.text(R.id.action_progress_tv))

        // next: a rest, then the third exercise; previous goes back to the second (no rest)
        run.click(R.id.action_progress_next_btn)
        assertEquals("Rest", run.step())
        assertEquals("Squats", run.text(R.id.rest_tv_action_name).trim())
        run.click(R.id.rest_btn_skip)
        assertEquals("3/4", run.text(R.id.action_tv_step_num))
        run.click(R.id.action_progress_pre_btn)
        assertEquals("DoAction", run.step())
        assertEquals("2/4", run.text(R.id.action_tv_step_num))

        // the counted actions count themselves out, the rests run out, the last action ends it
        idleUntil(400) { run.isFinishing }
        val feedbackIntent = shadowOf(run).nextStartedActivity
        assertEquals(LanroNiaFeedBackActivity::class.java.name, feedbackIntent.component!!.className)

        // recorded off the main thread: the workout row, the recent workout and the last workout
        val session = awaitRecorded(400001L)
        val row = session.workoutDao.loadAll().single { it.workoutId == 400001L }
        assertEquals(0, row.day)
        assertEquals(3, row.curActionIndex)
        assertEquals(4, row.totalActionCount)
        // the kcal the detail counts for the day (per second, per rep), with push-ups and squats again (the run went back)
        assertEquals(FitnessHelper.calculateCalories(WorkoutLoader.loadWorkout(run, 400001L, 0)) + 12 * 0.4 + 10 * 0.35, row.calories, 0.01)
        assertTrue(row.exerciseTime > 50)
        assertEquals(0, session.recentWorkoutDao.load(400001L).day)
        assertEquals(400001L, WorkoutSp.lastWorkout!!.workoutId)

        // "just right" and Done: the result shows the workout's time, exercises and kcal
        val feedback = Robolectric.buildActivity(LanroNiaFeedBackActivity::class.java, feedbackIntent).setup().get()
        val list = feedback.findViewById<RecyclerView>(R.id.recycler_view).apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.tv_item).performClick()
        feedback.findViewById<View>(R.id.tv_done).performClick()
        assertTrue(feedback.isFinishing)
        val resultIntent = shadowOf(feedback).nextStartedActivity
        assertEquals(ExerciseResultActivity::class.java.name, resultIntent.component!!.className)
        val result = Robolectric.buildActivity(ExerciseResultActivity::class.java, resultIntent).setup().get()
        assertEquals(ArgChecks.getTimerStringWithFix(row.exerciseTime.toLong()), result.findViewById<TextView>(R.id.tv_time).text.toString())
        assertEquals("4", result.findViewById<TextView>(R.id.tv_exercise_count).text.toString())
        assertEquals(Math.round(row.calories).toString(), result.findViewById<TextView>(R.id.tv_kcal).text.toString())
    }

    @Test
    fun aPlanDayRunWithNextSavesTheDayProgress() {
        // what the plan page's Start sends for the first day of Full Body Starter
        try {
            val run = run(AppRouter.instance.getExerciseIntent(RuntimeEnvironment.getApplication(), 100001L, 0))
            run.click(R.id.ready_tv_skip)
            assertEquals("1/3", run.text(R.id.action_tv_step_num))
            run.click(R.id.action_progress_next_btn)
            assertEquals(33, WorkoutProgressSp.getDayPercent(100001L, 0))
            run.click(R.id.rest_btn_skip)
            run.click(R.id.action_progress_next_btn)
            run.click(R.id.rest_btn_skip)
            assertEquals("3/3", run.text(R.id.action_tv_step_num))
            run.click(R.id.action_progress_next_btn)
            assertTrue(run.isFinishing)
            assertEquals(100, WorkoutProgressSp.getDayPercent(100001L, 0))
            // the plan's recent entry carries its completion (one of its two days done)
            assertEquals(50f, awaitRecorded(100001L).recentWorkoutDao.load(100001L).progress)
        } finally {
            WorkoutProgressSp.resetProgress(100001L)
        }
    }

    @Test
    fun roundsRepeatTheDayWithoutChangingTheLoadedWorkout() {
        ExerciseRoundHelper.saveRound(400001L, 0, 2)
        try {
            val run = startWorkout()
            run.click(R.id.ready_tv_skip)
            assertEquals("DoAction", run.step())
            assertEquals("1/8", run.text(R.id.action_tv_step_num))
            assertEquals(4, WorkoutLoader.loadWorkout(run, 400001L, 0)!!.dataList.size)
        } finally {
            ExerciseRoundHelper.saveRound(400001L, 0, 1)
        }
    }

    /** During a workout: the ready step's video button opens the exercise's info on its animation page, with its player. */
    @Test
    fun theReadyStepsVideoButtonOpensTheInfoWithTheExercisesAnimation() {
        // the catalogue gives Jumping Jacks a video guide (the shipped one has none), so the ready step shows the button
        WorkoutDayCache.assetPaths[400001L] = "1"
        val jumpingJacks = WorkoutLoader.loadWorkout(RuntimeEnvironment.getApplication(), 400001L, 0)!!.exerciseVoMap[1]!!
        jumpingJacks.videoUrl = "https://www.youtube.com/watch?v=jj"
        try {
            val run = startWorkout()
            run.click(R.id.ready_iv_video)
            assertEquals("Info", run.step())
            assertEquals(0, run.currentFragment.requireView().findViewById<ViewPager>(R.id.view_pager).currentItem)
            assertTrue((run.currentFragment as WorkoutInfoFragment).actionPlayView.player != null)
        } finally {
            jumpingJacks.videoUrl = ""
        }
    }

    /** During a workout: the ready step's exercise name opens the instructions of the exercise being done. */
    @Test
    fun theReadyStepsExerciseNameOpensItsInstructions() {
        val run = startWorkout()
        run.currentFragment.requireView().findViewById<View>(R.id.ready_tv_sub_title).performClick()
        val next = shadowOf(run).nextStartedActivity
        assertEquals(ExerciseInstructionActivity::class.java.name, next.component!!.className)

        val page = Robolectric.buildActivity(ExerciseInstructionActivity::class.java, next).setup().get()
        idle(0)
        assertEquals("Jumping Jacks", page.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("/4", page.findViewById<TextView>(R.id.tv_pos_total).text.toString())
    }
}
