package app.workout.config

import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.action.ActionLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WorkoutDayCacheTest {

    @Test
    fun readsTheDaysOfAShippedPlan() {
        // Course 400001 as WorkoutInitializer registers it: base path and prefix are lost (""), so the asset is "1".
        WorkoutDayCache.assetPaths[400001L] = "1"
        val days = ActionLoader.getInstance().getDays(RuntimeEnvironment.getApplication(), 400001L)

        assertEquals(4, days.size)
        val first = days[0].dayList
        assertEquals(1, first[0].actionId)
        assertEquals(30, first[0].time)
        assertTrue(first[0].isTimeBased)   // unit "s": seconds
        // The set is followed by 10 seconds of rest.
        assertEquals(10, first[0].rest)
        assertFalse(first[1].isTimeBased)  // no unit: repetitions
        // For a repetition-based action, time holds the count, here 12 repetitions.
        assertEquals(12, first[1].time)
        assertTrue(days[2].dayList.isEmpty()) // rest day
        assertEquals(6, days[3].dayList.size) // rule type 1, value 2: two rounds of three
    }
}
