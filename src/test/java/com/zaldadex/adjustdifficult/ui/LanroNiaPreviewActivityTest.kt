package com.zaldadex.adjustdifficult.ui

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.content.ExerciseVo
import coach.leap.fitness.home.workout.training.R
import com.cylalor.workouthelper.vo.ActionFrames
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutVo
import lanronia.ExercisePreview
import measurement.AnalyticsHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import workout.data2.AdjustDataSource
import workout.data2.WorkoutLoadCallback

@RunWith(RobolectricTestRunner::class)
class LanroNiaPreviewActivityTest {

    /** Answers every load with a workout of one timed squat (75 s) and one counted push-up (12). */
    private class OneWorkoutSource : AdjustDataSource {
        override fun isEnabled() = true
        override fun loadWorkout(workoutId: Long, days: Int, callback: WorkoutLoadCallback) {
            val squat = ExerciseVo().apply { id = 1; name = "Squat" }
            val pushUp = ExerciseVo().apply { id = 2; name = "Push-up" }
            val actions = listOf(
                ActionListVo().apply { actionId = 1; time = 75; unit = "s" },
                ActionListVo().apply { actionId = 2; time = 12; unit = "" },
            )
            callback.onWorkoutLoaded(WorkoutVo(workoutId, actions, HashMap<Int, ActionFrames>(), mapOf(1 to squat, 2 to pushUp)))
        }
        override fun isCompleted(workoutId: Long) = false
        override fun getCompletionMap(): MutableMap<Long, Int> = mutableMapOf()
        override fun getProgressMap(): Map<Long, Map<Int, Long>> = emptyMap()
        override fun getNextId(workoutId: Long) = workoutId
        override fun getDayCount(context: Context, id: Long) = 28
        override fun getCalories(context: Context, id: Long) = 0
        override fun getDuration(context: Context, id: Long) = 0
        override fun getWorkoutId(id: Long) = id
    }

    @After
    fun tearDown() {
        AnalyticsHolder.adjustDataSource = null
    }

    @Test
    fun showsEachExerciseBeforeAndAfterTheChangeWithTimeOrCount() {
        AnalyticsHolder.adjustDataSource = OneWorkoutSource()
        val before = arrayListOf(ExercisePreview("Squat", 60, true), ExercisePreview("Push-up", 10, false))
        val intent = Intent(RuntimeEnvironment.getApplication(), LanroNiaPreviewActivity::class.java)
            .putExtra("ARG_WORKOUT_TYPE", 5)
            .putExtra("arg_day", 2)
            .putExtra("list_before", before)

        val activity = Robolectric.buildActivity(LanroNiaPreviewActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)

        assertEquals("Get ready for your 28-day plan", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(2, list.adapter!!.itemCount)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("01:00", first.findViewById<TextView>(R.id.tv_count_before).text.toString())
        assertEquals("01:15", first.findViewById<TextView>(R.id.tv_count_after).text.toString())
        val second = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Push-up", second.findViewById<TextView>(R.id.tv_name_after).text.toString())
        assertEquals("\u00D710", second.findViewById<TextView>(R.id.tv_count_before).text.toString())
        assertEquals("\u00D712", second.findViewById<TextView>(R.id.tv_count_after).text.toString())
    }
}
