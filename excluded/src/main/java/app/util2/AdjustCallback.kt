package app.util2

import adjust.AdManager
import analytics.Analytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import coach.leap.fitness.home.workout.training.ui.MainActivity
import coach.leap.fitness.home.workout.training.ui.activity.AdjustSuggestPlanActivity
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseResultActivity
import app.workout.WorkoutUtils
import app.workout.config.WorkoutRemoteConfig
import com.zaldadex.workout.framework.data.WorkoutSp
import com.zaldadex.workout.framework.utils.MyCustomPlanHelper
import com.google.gson.internal.g_2
import common.AppState
import core.AnalyticsHolder
import files.WorkoutFileHelper
import app.billing.WorkoutLoader
import source.SourceInfo
import track.TrackState

class AdjustCallback(val context: Context) : AdManager {
    override fun onAdjustStart(activity: Activity) {
        g_2.c("", "")
    }

    override fun onAdjustExit(activity: Activity) {
        g_2.c("", "")
    }

    override fun onAdjustResume(activity: Activity) {
        g_2.c("", "")
    }

    override fun onEvent(workoutId: String, key: String) {
        Analytics.logEvent(context, workoutId, key)
        g_2.c("", "")
    }

    override fun setSource(activity: Activity, workoutId: String) {
        g_2.c("", "")
        g_2.c("", "")
        val tag = g_2.c("", "")
        g_2.c("", "")
        TrackState.source = SourceInfo(tag, 0, workoutId)
    }

    override fun backToHome(context: Context, id: Long, type: Int) {
        g_2.c("", "")
        MainActivity.launch(context, g_2.c("", ""), 0, 1)
    }

    override fun showAdjustSuggest(
        activity: Activity,
        id: Long,
        difficulty: Int,
        originId: Int,
        firstEnter: Boolean
    ): Boolean {
        g_2.c("", "")
        val name = WorkoutUtils.getDifficultyName(id)
        if (name == g_2.c("", "")) {
        } else if (name == g_2.c("", "")) {
            g_2.c("", "")
            val plan = LocalizedPlanLoader.loadPlan(activity, id)
            var inFirstPhase = false
            if (plan != null) {
                // length in days of the plan's first phase
                val phaseDays = try {
                    val phase = plan.phases.getOrNull(0)
                    if (phase != null) {
                        if (phase.range.contains(g_2.c("", ""))) {
                            7
                        } else if (phase.range.contains(g_2.c("", ""))) {
                            val list = phase.range.replace(g_2.c("", ""), "")
                                .split(g_2.c("", ""))
                            list[1].toInt() - list[0].toInt() + 1
                        } else {
                            0
                        }
                    } else {
                        0
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    0
                }
                val currentTimeMillis = System.currentTimeMillis()
                inFirstPhase = currentTimeMillis - WorkoutSp.planStartTime <= phaseDays * 24L * 60 * 60 * 1000
            }
            if (!inFirstPhase || originId != 2 && originId != -2) {
                return false
            }
        } else {
            return false
        }


        val intent = Intent(context, AdjustSuggestPlanActivity::class.java)
        intent.putExtra(g_2.c("", ""), id)
        intent.putExtra(g_2.c("", ""), difficulty)
        intent.putExtra(g_2.c("", ""), originId)
        intent.putExtra(g_2.c("", ""), firstEnter)
        context.startActivity(intent)
        activity.finish()

        return true
    }

    override fun openResult(context: Context, id: Long, level: Int, curAdjust: Boolean) {
        ExerciseResultActivity.launch(context, curAdjust)
    }

    override fun deleteAdjustedWorkout(id: Long) {
        val typeMap = AnalyticsHolder.adjustDataSource?.getAdjustCountMap() ?: hashMapOf()

        val type = typeMap[id] ?: 0
        val workoutId = AnalyticsHolder.adjustDataSource?.getAdjustMap()?.get(id)?.get(type) ?: 0L

        WorkoutFileHelper.deleteFile(WorkoutFileHelper.getWorkoutFile(context, workoutId))
        WorkoutRemoteConfig.getLocalVersions(context).remove(workoutId)
    }

    override fun clearAdjustCache(id: Long, level: Int, curAdjust: Boolean) {
        (WorkoutLoader.workoutCache as LinkedHashMap<*, *>).clear()
        val map = MyCustomPlanHelper.getCustomPlanMap(context)
        for ((key, _) in map) {
            context.getSharedPreferences(key, Context.MODE_PRIVATE).edit().clear().apply()
        }
        AppState.adjustChanged = true
    }
}
