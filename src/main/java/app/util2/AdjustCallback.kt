package app.util2

import workout.data2.AdManager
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
import measurement.AnalyticsHolder
import explore.items.WorkoutDataManager as WorkoutFileHelper
import storage.WorkoutRepository as LocalizedPlanLoader
import app.billing.WorkoutLoader
import toast.ToastData as SourceInfo
import app.plan.AppGlobals as TrackState

class AdjustCallback(val context: Context) : AdManager {
    override fun requestPermission(activity: Activity) {
        g_2.c("", "")
    }

    override fun onExit(activity: Activity) {
        g_2.c("", "")
    }

    override fun openSettings(activity: Activity) {
        g_2.c("", "")
    }

    override fun showMessage(workoutId: String, key: String) {
        Analytics.logEvent(context, workoutId, key)
        g_2.c("", "")
    }

    override fun showTitle(activity: Activity, workoutId: String) {
        g_2.c("", "")
        g_2.c("", "")
        val tag = g_2.c("", "")
        g_2.c("", "")
        TrackState.toastInfo = SourceInfo(tag, 0, workoutId)
    }

    override fun scheduleReminder(context: Context, id: Long, type: Int) {
        g_2.c("", "")
        MainActivity.launch(context, g_2.c("", ""), 0, 1)
    }

    override fun showPicker(
        activity: Activity,
        id: Long,
        difficulty: Int,
        originId: Int,
        firstEnter: Boolean
    ): Boolean {
        g_2.c("", "")
        val name = WorkoutUtils.formatRoundSpan(id)
        // the names compared are hidden (all ""): told apart by the id ranges formatRoundSpan names
        if (name == WorkoutUtils.formatRoundSpan(1L) && (id == 1L || id in 3L..6L)) {
        } else if (name == WorkoutUtils.formatRoundSpan(9L) && id in 9L..12L) {
            g_2.c("", "")
            val plan = LocalizedPlanLoader.load(activity, id)
            var inFirstPhase = false
            if (plan != null) {
                // length in days of the plan's first phase
                val phaseDays = try {
                    val phase = plan.steps.getOrNull(0)
                    if (phase != null) {
                        if (phase.title.contains(g_2.c("", ""))) {
                            7
                        } else if (phase.title.contains(g_2.c("", ""))) {
                            val list = phase.title.replace(g_2.c("", ""), "")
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

    override fun scheduleReminderWithRepeat(context: Context, id: Long, level: Int, curAdjust: Boolean) {
        ExerciseResultActivity.launch(context, curAdjust)
    }

    override fun deleteRecord(id: Long) {
        val typeMap = AnalyticsHolder.adjustDataSource?.getCompletionMap() ?: hashMapOf()

        val type = typeMap[id] ?: 0
        val workoutId = AnalyticsHolder.adjustDataSource?.getProgressMap()?.get(id)?.get(type) ?: 0L

        WorkoutFileHelper.deletePath(WorkoutFileHelper.getWorkoutDir(context, workoutId))
        WorkoutRemoteConfig.getLocalVersions(context).remove(workoutId)
    }

    override fun setRemindedState(id: Long, level: Int, curAdjust: Boolean) {
        (WorkoutLoader.workoutCache as LinkedHashMap<*, *>).clear()
        val map = MyCustomPlanHelper.getCustomPlanMap(context)
        for ((key, _) in map) {
            context.getSharedPreferences(key, Context.MODE_PRIVATE).edit().clear().apply()
        }
        AppState.adjustChanged = true
    }
}
