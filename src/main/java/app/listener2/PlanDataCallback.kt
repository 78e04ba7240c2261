package app.listener2

import cache.ActionCache
import app.content.ExerciseVo
import app.action.ActionLoader
import logging.Logger
import coach.leap.fitness.home.workout.training.ui.activity.MyPlanInstructionActivityImpl
import com.google.gson.internal.g_2
import com.cylalor.workouthelper.utils.MyPlanDataHelper
import com.cylalor.workouthelper.vo.ActionFrames
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutVo

class PlanDataCallback(val activity: MyPlanInstructionActivityImpl): ActionLoader.ActionLoadListener {

    override fun onLoaded(map: Map<Int, ExerciseVo>, map2: Map<Int, ActionFrames>) {
        val stringBuilder = StringBuilder().apply {
            append(g_2.c("", ""))
            append(activity.trainingPlan.id)
        }
        Logger.d(stringBuilder.toString())
        val list = ActionCache.actions
        (list as ArrayList<ActionListVo>).clear()
        list.addAll(MyPlanDataHelper.getPlan(activity.trainingPlan.id)!!.actions)
        activity.workoutVo = WorkoutVo(activity.trainingPlan.id, list, map2, map)
        activity.getAdapter().updateWorkout(activity.workoutVo)
        activity.getAdapter().notifyDataSetChanged()
        activity.bindTitle()
        activity.updateStats()
    }

    override fun onError(s: String?) {
    }
}
