/*
 * Handles confirmation of restoring the previous plan on the preview screen. It calls the apply
 * method that matches the level difference, records the result as true for the workout type and
 * day, shows a message and goes back. Declining does nothing.
 */
package lanronia

import measurement.AnalyticsHolder
import coach.leap.fitness.home.workout.training.R
import com.zaldadex.adjustdifficult.ui.LanroNiaPreviewActivity
import com.zaldadex.adjustdifficult.utils.LanroNiaUtil

class RestorePlanListener(private val activity: LanroNiaPreviewActivity) :
    LanroNiaDialog.DialogActionListener {

    override fun onPositive() {
        // Chosen by how many levels separate the start level from the end level.
        when (activity.beforeDiff - activity.diffLevel) {
            -2 -> {
                // For example, beforeDiff 1 and diffLevel 3 give -2.
                LanroNiaUtil.applyMinus2(activity, activity.workoutType)
            }

            -1 -> {
                LanroNiaUtil.applyMinus1(activity, activity.workoutType)
            }

            1 -> {
                LanroNiaUtil.applyPlus1(activity, activity.workoutType)
            }

            2 -> {
                LanroNiaUtil.applyPlus2(activity, activity.workoutType)
            }
        }
        // The result is recorded even when the difference is 0 or beyond ±2 and no apply call ran.
        LanroNiaUtil.recordResult(
            activity,
            activity.workoutType,
            activity.day,
            true
        )
        AnalyticsHolder.adManager?.showTitle(
            activity,
            activity.getString(R.string.toast_previous_plan_restored)
        )
        activity.onBackPressed()
    }

    override fun onNegative() {
    }
}
