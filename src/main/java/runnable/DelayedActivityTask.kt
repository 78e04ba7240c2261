package runnable

import android.app.Activity
import coach.leap.fitness.home.workout.training.data.AppSp

/** Run a moment after the workout screen opened: the pending task recorded for it is taken. */
class DelayedActivityTask(private val activity: Activity, private val type: Int) : Runnable {
    override fun run() {
        // If the screen is closing when the delay ends, the pending task flag is left as it was.
        if (activity.isFinishing) return
        AppSp.pendingTask = false
    }
}
