package coach.leap.fitness.home.workout.training.workout

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.billing.FeatureFlags
import app.speech.CountdownTimer
import app.workout.config.WorkoutDayCache
import app.workout3.BaseWorkoutActivity
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseActivity
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseInstructionActivity
import coach.leap.fitness.home.workout.training.ui.activity.WorkoutInstructionActivity
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowProcess
import java.io.File
import java.lang.invoke.MethodHandles
import java.lang.invoke.MethodType
import java.time.Duration

/**
 * J8 during a workout (started as WorkoutRunTest does, behind ExerciseActivity's check): the ready
 * step's exercise name opens the instructions of the exercise being done.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class WorkoutInstructionHelpTest {
    private lateinit var mainProcess: Process
    private var run: ActivityController<ExerciseActivity>? = null

    /** App opens workout.db only in its main process (see AppBootTest). */
    @Before
    fun setUp() {
        val pkg = "coach.leap.fitness.home.workout.training"
        mainProcess = ProcessBuilder("bash", "-c", "exec -a $pkg cat").start()
        val cmdline = File("/proc/${mainProcess.pid()}/cmdline")
        while (!cmdline.readText().startsWith(pkg)) Thread.sleep(10)
        ShadowProcess.setPid(mainProcess.pid().toInt())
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
        val start = shadowOf(detail).nextStartedActivityForResult.intent

        val controller = Robolectric.buildActivity(ExerciseActivity::class.java, start)
        run = controller
        val activity = controller.get()
        // what ExerciseActivity.onCreate does but its check
        activity.applyScreenOrientation()
        MethodHandles.privateLookupIn(ExerciseActivity::class.java, MethodHandles.lookup())
            .findSpecial(
                BaseWorkoutActivity::class.java, "onCreate",
                MethodType.methodType(Void.TYPE, Bundle::class.java), ExerciseActivity::class.java
            )
            .invoke(activity, null as Bundle?)
        controller.start().postCreate(null).resume().visible()
        idle(0)
        return activity
    }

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
