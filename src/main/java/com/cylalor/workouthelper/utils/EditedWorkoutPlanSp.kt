package com.cylalor.workouthelper.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cylalor.workouthelper.vo.ActionListVo
import prefs.PreferenceProperty

class EditedWorkoutPlanSp(planId: Long, dayId: Int) : PreferenceProperty() {

    private val spKey: String = "custom_workout_plan_${planId}_${dayId}"

    override fun getPrefName(): String = spKey

    private val planActionsPref = stringPref("", "plan_actions")
    var planActionsJson by planActionsPref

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
