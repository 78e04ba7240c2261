package coach.leap.fitness.home.workout.training.utils

import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.model.WorkoutOpenCountData
import com.google.gson.internal.g_2
import com.google.gson.reflect.TypeToken
import torbevik.KotprefGsonPreference
import prefs.PreferenceProperty
import app.steps.util.AppUtils

object WorkoutOpenCountUtil {

    fun increaseCount(workoutId: Long?, startDayIndex: Int?) {
        if (workoutId == null || startDayIndex == null) return
        var ycId: Long = workoutId
        val data = loadCountData()
        data.countMap?.run {
            // negative ids are counted under one fixed fallback id
            if (ycId < 0) {
                ycId = 20000L
            }
            val key = if (AppUtils.isInRange(ycId)) "${ycId}_$startDayIndex" else ycId.toString()
            val old = this[key] ?: 0
            val countNew = old + 1
            this[key] = countNew
            val oldDataCountKey = if (AppUtils.isInRange(ycId)) "${ycId}_$startDayIndex" else ycId.toString()
            this[oldDataCountKey] = countNew
            WorkoutOpenCountSp.data = data
        }
    }

    fun getCount(workoutId: Long?, startDayIndex: Int): Int {
        var ycId: Long = workoutId ?: return 0
        if (ycId < 0) {
            ycId = 20000L
        }
        val countKey = if (AppUtils.isInRange(ycId)) "${ycId}_$startDayIndex" else ycId.toString()
        return loadCountData().countMap?.get(countKey) ?: 0
    }

    fun loadCountData(): WorkoutOpenCountData = WorkoutOpenCountSp.data ?: WorkoutOpenCountData(LinkedHashMap())

    object WorkoutOpenCountSp : PreferenceProperty() {
        override fun getPrefName(): String = g_2.c("", "")
        var data by KotprefGsonPreference<WorkoutOpenCountData>(
            object : TypeToken<WorkoutOpenCountData>() {}.type,
            null, context.getString(R.string.workout_open_count), isCommitByDefault(), false
        )
    }
}
