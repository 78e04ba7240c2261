package com.cylalor.workouthelper.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.MyTrainingPlan
import prefs.PreferenceProperty
import app.training.ActionsFieldFilter
import app.training.PlanActionsStore
import app.training.TrainingPlanComparator
import kotlin.math.abs

object MyPlanDataHelper : PreferenceProperty() {

    override fun getPrefName(): String = "my_training_plans"

    private val trainingPlansJsonPref = stringPref("", "my_training_plans_json")
    private var trainingPlansJson by trainingPlansJsonPref

    private class MyPlanDataHelperGetMyTrainingPlansMap1 : TypeToken<MutableMap<Long, MyTrainingPlan>?>()

    fun getMyTrainingPlansMap(): MutableMap<Long, MyTrainingPlan> {
        val jsonStr = trainingPlansJson
        if (jsonStr.isNullOrEmpty()) {
            return hashMapOf()
        } else {
            try {
                return Gson().fromJson(jsonStr,
                    MyPlanDataHelperGetMyTrainingPlansMap1().type)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return hashMapOf()
    }

    val renameCodePref = intPref(1, "my_training_rename_code", true)
    var renameCode by renameCodePref

    fun saveTrainingPlansJson(json: String) {
        trainingPlansJson = json
    }

    fun deletePlan(planId: Long) {
        val map = getMyTrainingPlansMap()
        map[planId]?.apply {
            this.isDeleted = true
        }
        map[planId]?.apply {
            this.updateTime = System.currentTimeMillis()
        }

        saveTrainingPlansJson(Gson().toJson(map))

    }

    fun renamePlan(planId: Long, name: String) {
        val map = getMyTrainingPlansMap()
        map[planId]?.apply {
            this.name = name
        }
        map[planId]?.apply {
            this.updateTime = System.currentTimeMillis()
        }

        saveTrainingPlansJson(Gson().toJson(map))
    }

    private class MyPlanActionsSpGetPlanActions1 : TypeToken<List<ActionListVo>?>()

    fun getPlan(planId: Long): MyTrainingPlan? {
        val map = getMyTrainingPlansMap()
        if (map.isEmpty()) {
            return null
        }
        val plan = map[planId]

        return if (plan == null) {
            null
        } else if (plan.isDeleted) {
            null
        } else {
            val gson = Gson()
            val actions = PlanActionsStore(abs(planId)).let {
                try {
                    gson.fromJson<List<ActionListVo>>(it.planActions, MyPlanActionsSpGetPlanActions1().type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    mutableListOf<ActionListVo>()
                }
            }
            plan.apply {
                this.actions = actions?.toMutableList() ?: mutableListOf()
            }
        }
    }

    val currentPlanIdPref = longPref(0, "current_plan_id_record", true)

    var curPlanId by currentPlanIdPref

    fun getCurrentPlanId(): Long {
        return curPlanId
    }

    fun savePlan(myTrainingPlan: MyTrainingPlan) {

        getMyTrainingPlansMap().let {

            it[myTrainingPlan.id] = myTrainingPlan

            GsonBuilder().setExclusionStrategies(ActionsFieldFilter()).create().toJson(it).let {
                saveTrainingPlansJson(it)
            }
        }


        val myPlanActionsSp = PlanActionsStore(abs(myTrainingPlan.id))

        myPlanActionsSp.planActions = Gson().toJson(myTrainingPlan.actions)
    }

    /** The plans not deleted, newest first (the plan list, MyTrainingFragment). */
    fun loadPlans(): MutableList<MyTrainingPlan> =
        getMyTrainingPlansMap().values.filter { !it.isDeleted }
            .sortedWith(TrainingPlanComparator<MyTrainingPlan>()).toMutableList()
}
