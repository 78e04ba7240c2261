package app.listener2

import app.iap.util.RestPickListener
import coach.leap.fitness.home.workout.training.ui.activity.WorkoutInstructionSettingActivity
import com.zaldadex.workout.framework.data.WorkoutSp

/** The rest-time pick of the workout settings: saved as the extra rest, and the row shows it. */
class RestTimeSelectedListener(private val activity: WorkoutInstructionSettingActivity) : RestPickListener {
    override fun onConfirm(restTime: Int) {
        // Saved before the row's text is refreshed.
        WorkoutSp.addRestTime = restTime
        activity.updateRestTimeText()
    }

    /**
     * Cancel keeps the saved rest time as it is.
     */
    override fun onCancel() {
    }
}
