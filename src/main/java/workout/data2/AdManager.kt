package workout.data2

import android.app.Activity
import android.content.Context

interface AdManager {
    fun deleteRecord(workoutId: Long)
    fun showTitle(activity: Activity, title: String)
    fun showPicker(activity: Activity, workoutId: Long, day: Int, width: Int, height: Int, enabled: Boolean): Boolean
    fun showMessage(param1: String, param2: String)

    fun requestPermission(activity: Activity)

    fun onExit(activity: Activity)

    fun setRemindedState(workoutId: Long, day: Int, status: Boolean)
    fun scheduleReminder(activity: Context, workoutId: Long, day: Int)
    fun scheduleReminderWithRepeat(
        activity: Context,
        workoutId: Long,
        day: Int,
        canReset: Boolean = false,
    )
    fun openSettings(activity: Activity)

    /** Leaving the adjust-suggest screen when it was not opened from a finished workout. */
    fun show(activity: Activity, planId: Long, sourceType: Int)

    /** Closing the adjust feedback screen after a first answer; true when the hook handled it. */
    fun interceptClose(activity: Activity, workoutType: Int, day: Int, feel: Int, jumpOut: Boolean): Boolean

    /** Shows a short message over the difficulty screens. */
    fun showToast(activity: Activity, text: String)

    /** An event of the difficulty screens (name, value). */
    fun logEvent(name: String, value: String)

    /** The adjust feedback screen was closed without an answer. */
    fun onAdjustClosed(activity: Activity, workoutType: Int, day: Int)

    /** The adjust feedback was sent; adjusted: the difficulty was changed. */
    fun onFeedbackSubmitted(activity: Activity, workoutType: Int, day: Int, adjusted: Boolean)
}
