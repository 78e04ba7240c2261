package com.cylalor.workouthelper.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cylalor.workouthelper.vo.ActionListVo
import preference.PreferenceProperty

class EditedWorkoutPlanSp(planId: Long, dayId: Int) : PreferenceProperty() {

    override val spKey: String = "custom_workout_plan_${planId}_${dayId}"

    private val planActionsPref = stringPref("", "plan_actions")
    private var planActionsJson by planActionsPref

    private class EditedWorkoutPlanSpGetPlanActions1 : TypeToken<List<ActionListVo>?>()

    fun getPlanActions(): MutableList<ActionListVo> {
        val jsonStr = planActionsJson
        return if (jsonStr.isEmpty()) {
            mutableListOf()
        } else {
            try {
                Gson().fromJson(jsonStr, EditedWorkoutPlanSpGetPlanActions1().type)
            } catch (e: Exception) {
                e.printStackTrace()
                mutableListOf()
            }
        }
    }

}
