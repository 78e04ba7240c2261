package coach.leap.fitness.home.workout.training.utils

import android.app.Application
import com.cylalor.kotpref.initializer.KotprefInitProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WorkoutOpenCountUtilTest {

    @Before
    fun startKotprefProvider() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
    }

    @Test
    fun opensAreCountedPerPlanDayAndNegativeIdsShareOneCount() {
        // A plan id (100000..399999) is counted per start day.
        WorkoutOpenCountUtil.increaseCount(200003L, 2)
        WorkoutOpenCountUtil.increaseCount(200003L, 2)
        WorkoutOpenCountUtil.increaseCount(200003L, 5)
        assertEquals(2, WorkoutOpenCountUtil.getCount(200003L, 2))
        assertEquals(1, WorkoutOpenCountUtil.getCount(200003L, 5))

        // Any other id has one count whatever the day.
        WorkoutOpenCountUtil.increaseCount(12L, 0)
        assertEquals(1, WorkoutOpenCountUtil.getCount(12L, 7))

        // Negative ids (custom workouts) all count under one id.
        WorkoutOpenCountUtil.increaseCount(-3L, 0)
        WorkoutOpenCountUtil.increaseCount(-9L, 0)
        assertEquals(2, WorkoutOpenCountUtil.getCount(-1L, 0))

        // Nothing counted when the id or day is missing.
        WorkoutOpenCountUtil.increaseCount(null, 1)
        WorkoutOpenCountUtil.increaseCount(12L, null)
        assertEquals(1, WorkoutOpenCountUtil.getCount(12L, 0))
        assertEquals(0, WorkoutOpenCountUtil.getCount(null, 0))
    }
}
