package app.action

import android.app.Application
import app.workout.config.WorkoutDayCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActionLoaderTest {

    @Test
    fun loadsADayOfAShippedPlanWithItsExercisesFromTheCatalogue() {
        // The asset path must be registered before the load. Id 400001 is above the plan range
        // that ends at 399999.
        WorkoutDayCache.assetPaths[400001L] = "1"
        val workout = ActionLoader.getInstance().loadWorkoutVo(RuntimeEnvironment.getApplication(), 400001L, 0)

        assertEquals(400001L, workout.workoutId)
        // The day's exercises come back in their listed order.
        assertEquals(listOf(1, 2, 3, 4), workout.dataList.map { it.actionId })
        val names = workout.dataList.map { workout.exerciseVoMap[it.actionId]!!.name }
        assertEquals(listOf("Jumping Jacks", "Push-ups", "Squats", "Plank"), names)
        // The catalogue marks only the last of these as time based.
        assertTrue(workout.exerciseVoMap[4]!!.isTimeBased)
    }
}
