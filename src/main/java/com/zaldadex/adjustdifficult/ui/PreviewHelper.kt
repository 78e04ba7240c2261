package com.zaldadex.adjustdifficult.ui

import android.text.TextUtils
import com.cylalor.workouthelper.vo.WorkoutVo
import lanronia.BeforeAfterPair
import lanronia.ExercisePreview

/** Builds the before/after comparison the adjust preview shows. */
object PreviewHelper {

    /**
     * The exercises of the adjusted workout in its action order; actions without an exercise
     * entry are skipped, and the unit "s" marks a timed exercise (as the screens that build the
     * "before" list do). The "before" list is not needed for it.
     */
    fun buildExerciseList(vo: WorkoutVo, listBefore: List<*>): List<ExercisePreview> {
        val exercises = vo.exerciseVoMap ?: return emptyList()
        return (vo.dataList ?: emptyList()).mapNotNull { action ->
            action?.let {
                exercises[it.actionId]?.let { exercise ->
                    ExercisePreview(exercise.name ?: "", it.time, TextUtils.equals(it.unit, "s"))
                }
            }
        }
    }

    /**
     * Pairs the exercises before the change with those after it, row by row; the longer list
     * gives rows with only one side. The levels are not needed: the lists already differ by them.
     */
    fun buildBeforeAfterPairs(vo: WorkoutVo, listBefore: List<*>, beforeDiff: Int, diffLevel: Int): List<BeforeAfterPair> {
        val before = listBefore.filterIsInstance<ExercisePreview>()
        val after = buildExerciseList(vo, listBefore)
        return (0 until maxOf(before.size, after.size)).map {
            BeforeAfterPair(before.getOrNull(it), after.getOrNull(it))
        }
    }
}
