package com.cylalor.workouthelper.utils

import android.app.Application
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.MyTrainingPlan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlanStoresTest {

    /**
     * The last two arguments act as done and total. The percent is truncated: 7 of 9 is 77.7 and
     * shows 77, 12 of 9 is capped at 100, and a zero total gives 0 instead of dividing by zero.
     */
    @Test
    fun dayProgressIsTruncatedPercentCappedAtAHundred() {
        WorkoutProgressSp.saveDayProgress(100001L, 0, 7, 9)
        WorkoutProgressSp.saveDayProgress(100001L, 1, 12, 9)
        WorkoutProgressSp.saveDayProgress(100001L, 2, 3, 0)

        assertEquals(77, WorkoutProgressSp.getDayPercent(100001L, 0))
        assertEquals(100, WorkoutProgressSp.getDayPercent(100001L, 1))
        assertEquals(0, WorkoutProgressSp.getDayPercent(100001L, 2))
        // Only day 1, at 100, counts as completed.
        assertEquals(1, WorkoutProgressSp.getCompletedDayCount(100001L))
    }

    @Test
    fun aSavedPlanComesBackWithItsActionsUntilDeleted() {
        val action = ActionListVo().apply { actionId = 3; time = 20; unit = "s" }
        MyPlanDataHelper.savePlan(MyTrainingPlan(id = 5L, name = "Mine", exerciseCount = 1, actions = mutableListOf(action)))

        val plan = MyPlanDataHelper.getPlan(5L)!!
        assertEquals("Mine", plan.name)
        assertEquals(listOf(3), plan.actions.map { it.actionId })
        assertEquals(20, plan.actions[0].time)

        // Deleting by id makes getPlan return null.
        MyPlanDataHelper.deletePlan(5L)
        assertNull(MyPlanDataHelper.getPlan(5L))
    }
}
