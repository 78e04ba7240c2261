/*
 * Turns video download events for a workout plan into start-button states on the instruction
 * activity. Progress and completion events are ignored unless they carry the activity's own
 * workout code, and each callback returns early once the activity is finishing or destroyed, so a
 * closing screen is not updated. On completion, the button is reset and the workout starts only
 * when the checker reports the action videos ready; otherwise the retry state is shown.
 */
package coach.leap.fitness.home.workout.training.ui.activity

import app.billing.FeatureFlags
import app.tracking.MetricsListener
import checker.ActionVideoChecker

class MyPlanDownloadListener(
    private val activity: MyPlanInstructionActivityImpl
) : MetricsListener {
    override fun onEventLogged(id: Long, value: String) {
        // download failed
        if (activity.isFinishing || activity.isDestroyed) return
        activity.updateStartButton(activity.STATE_RETRY, 0)
    }

    override fun onEventDetailed(
        workoutId: Long,
        u: String,
        file: String,
        p: Int,
        currentSize: Int) {
        if (workoutId != activity.getWorkoutCode()) {
            return
        }
        if (activity.isFinishing || activity.isDestroyed) return
        // Multiplying before dividing keeps integer division from dropping to 0, e.g. p=30,
        // currentSize=120 gives 3000/120 = 25.
        val progress = p * 100 / currentSize
        activity.updateStartButton(activity.STATE_DOWNLOADING, progress)
    }

    override fun onEventExpired(workoutId: Long) {
        if (workoutId == activity.getWorkoutCode()) {
            if (activity.isFinishing || activity.isDestroyed) return
            if (ActionVideoChecker.isVideoReady(
                    activity,
                    activity.getActionIdList(),
                    FeatureFlags.current()
                )
            ) {
                activity.updateStartButton(0, 0)
                activity.startWorkout()
            } else {
                activity.updateStartButton(activity.STATE_RETRY, 0)
            }
        }
    }

    companion object {
        /** Downloads the videos of the actions [actionIds] of the workout [id] (no listener). */
        @JvmStatic
        fun download(id: Long, actionIds: List<String>, isMale: Boolean) {
            app.fitness.helper.FitnessHelper.downloadVideos(id, actionIds, isMale, null, false, 0)
        }

        /** Drops the video batches still waiting (the workout was left). */
        @JvmStatic
        fun cancelAll(context: android.content.Context) {
            app.download2.BatchDownloadManager.instance.taskMap.clear()
        }
    }
}
