package app.util2

import coach.leap.fitness.home.workout.training.MainProcess
import app.action.ActionLoader
import app.billing.WorkoutLoader
import coach.leap.fitness.home.workout.training.App
import com.zaldadex.workout.framework.data.WorkoutSp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The app's start registers the day lists of the built-in workouts (WorkoutInitializer, from App.onCreate). */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class WorkoutInitializerTest {
    /**
     * The helper process is kept so it can be destroyed after each test.
     */
    private lateinit var mainProcess: Process

    /** App sets itself up only in its main process (see AppBootTest). */
    @Before
    fun runAsMainProcess() {
        // With lazy loading, App is only created when it is first asked for. The pid must already
        // point at the helper process by then.
        mainProcess = MainProcess.start()
        // the loader keeps loaded days for the process: tests before this one, in apps started
        // without the initializer, may have kept an empty day
        WorkoutLoader.workoutCache.clear()
    }

    @After
    fun stopMainProcess() {
        // Ends the helper process so it does not outlive the test.
        mainProcess.destroy()
    }

    @Test
    fun currentPlanDayOneLoadsWithItsExercises() {
        // App is created here, after the pid was set, so the main-process setup runs.
        val app = RuntimeEnvironment.getApplication() as App

        // Day index 0 is day one of the current plan.
        val workout = WorkoutLoader.loadWorkout(app, WorkoutSp.currPlanId, 0)!!

        assertEquals(100001L, workout.workoutId)
        assertEquals(listOf(1, 3, 2), workout.dataList.map { it.actionId })
        assertEquals(listOf("Jumping Jacks", "Squats", "Push-ups"), workout.dataList.map { workout.exerciseVoMap[it.actionId]!!.name })
        assertEquals("s", workout.dataList[0].unit)
        assertEquals(30, workout.dataList[0].time)
    }

    @Test
    fun bothStoredIdsOfAShortPlanShareItsDaysAndTrainingsAndCoursesReadListN() {
        val app = RuntimeEnvironment.getApplication() as App
        val loader = ActionLoader.getInstance()

        // Plan 100003 has three days.
        val plan = loader.getDays(app, 100003L)
        assertEquals(listOf("Day 1", "Day 2", "Day 3"), plan.map { it.name })
        // Id 200003 must give the same action ids, day by day.
        assertEquals(plan.map { d -> d.dayList.map { it.actionId } }, loader.getDays(app, 200003L).map { d -> d.dayList.map { it.actionId } })
        // a training (300000 + n) and a course (400000 + n) read day list n: 4 is the one-day HIIT list
        assertEquals(listOf(listOf(1, 2, 3, 5, 4)), loader.getDays(app, 300004L).map { d -> d.dayList.map { it.actionId } })
        assertEquals(listOf(listOf(1, 2, 3, 5, 4)), loader.getDays(app, 400004L).map { d -> d.dayList.map { it.actionId } })
    }
}
