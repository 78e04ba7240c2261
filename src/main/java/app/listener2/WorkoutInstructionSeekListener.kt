/*
 * Saves a confirmed rest-time pick, refreshes the screen's rest text and logs the choice as an
 * analytics event.
 */
package app.listener2

import app.iap.util.RestPickListener
import analytics.Analytics
import coach.leap.fitness.home.workout.training.ui.activity.WorkoutInstructionSettingActivity
import com.zaldadex.workout.framework.data.WorkoutSp

class WorkoutInstructionSeekListener(private val activity: WorkoutInstructionSettingActivity) :
    RestPickListener {

    override fun onConfirm(i: Int) {
        WorkoutSp.addRestTime = i

        activity.updateRestTimeText()

        Analytics.logEvent(
            activity,
            com.google.gson.internal.g_2.c("NnNWdDhyU3MBX1ZsJWMcXwZvOWU=", "19z00o17"),
            when (i) {
                0 -> 0
                10 -> 2
                8 -> -10
                9 -> -5
                5 -> 1
                else -> 0
            }.toString()
        )
    }

    /**
     * Cancelling leaves the saved rest time unchanged.
     */
    override fun onCancel() {
    }
}
