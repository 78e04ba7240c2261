package app.listener2

import coach.leap.fitness.home.workout.training.ui.MainActivity
import coach.leap.fitness.home.workout.training.ui.activity.AdjustSuggestPlanActivity
import com.cylalor.workouthelper.utils.WorkoutProgressSp
import com.google.gson.internal.g_2
import com.zaldadex.workout.framework.data.WorkoutSp
import lanronia.LanroNiaDialog

/**
 * The "change plan" confirmation of the adjust-suggest screen (ViewClickListener type 0): OK makes
 * the suggested plan the current one from today, clears the old plan's progress and goes to the
 * main screen, as the plan preview's start does; cancel keeps everything.
 */
class AdjustSuggestPlanCallback(
    private val activity: AdjustSuggestPlanActivity
) : LanroNiaDialog.DialogActionListener {
    override fun onPositive() {
        // Read before it is overwritten, so the reset below clears the previous plan's progress,
        // not the new plan's.
        val oldPlanId = WorkoutSp.currPlanId
        WorkoutSp.currPlanId = activity.planId.toLong()
        // The new plan counts its days from now.
        WorkoutSp.planStartTime = System.currentTimeMillis()
        WorkoutProgressSp.resetProgress(oldPlanId)
        MainActivity.launch(activity, g_2.c("", ""), 0, 1)
        // Finished so that back from the main screen does not return here.
        activity.finish()
    }

    override fun onNegative() {
    }
}
