package storage

import app.action.ActionLoader
import com.cylalor.workouthelper.vo.ActionListVo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EditedDayStoreTest {

    /**
     * Every action gets a 10 s rest.
     */
    private fun action(id: Int, time: Int, unit: String) =
        ActionListVo().apply { actionId = id; this.time = time; this.unit = unit; rest = 10 }

    @Test
    fun aSavedEditReplacesTheDayInItsOrderWithTheCatalogueEntriesOfItsExercises() {
        val loader = ActionLoader.getInstance()
        // Workout 990001 ships with an empty day 0, so everything found after the save comes from
        // the edit.
        val shipped = AnalyticsHolder.getWorkoutVo(loader, 990001L, 0)
        assertTrue(shipped.dataList.isEmpty())

        AnalyticsHolder.saveWorkoutList(loader, 990001L, 0, listOf(action(2, 12, ""), action(1, 30, "s")))

        val edited = AnalyticsHolder.refreshWorkoutVo(loader, 990001L, 0)!!
        // The saved order, 2 then 1, is kept and not sorted by id.
        assertEquals(listOf(2, 1), edited.dataList.map { it.actionId })
        assertEquals(listOf(12, 30), edited.dataList.map { it.time })
        // The saved actions carry no names, so the names come from the exercise catalogue.
        assertEquals("Push-ups", edited.exerciseVoMap[2]!!.name)
        assertEquals("Jumping Jacks", edited.exerciseVoMap[1]!!.name)
        // Another day of the same workout keeps its shipped list.
        assertTrue(AnalyticsHolder.getDayWorkout(loader, 990001L, 1).dataList.isEmpty())
    }
}
