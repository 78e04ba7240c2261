package workout.data2

import android.app.Activity
import android.content.Context

/**
 * The adjust screens' hooks into the app (AdjustCallback). The later members are the names some
 * callers use for the same hooks.
 */
interface AdManager {
    fun deleteRecord(workoutId: Long)
    /** Leaves a toast for the main screen (AppGlobals.toastInfo). */
    fun showTitle(activity: Activity, title: String)
    /** Offers an easier plan (AdjustSuggestPlanActivity) after a too-hard answer; true when it did. */
    fun showPicker(activity: Activity, workoutId: Long, day: Int, feel: Int, firstEnter: Boolean): Boolean
    fun showMessage(param1: String, param2: String)

    fun requestPermission(activity: Activity)

    fun onExit(activity: Activity)

    fun setRemindedState(workoutId: Long, day: Int, status: Boolean)
    /** Back to the main screen. */
    fun scheduleReminder(activity: Context, workoutId: Long, day: Int)
    /** Opens the finished workout's result (ExerciseResultActivity). */
    fun scheduleReminderWithRepeat(
        activity: Context,
        workoutId: Long,
        day: Int,
        canReset: Boolean = false,
    )
    fun openSettings(activity: Activity)

    /** Leaving the adjust-suggest screen when it was not opened from a finished workout. */
    fun show(activity: Activity, planId: Long, sourceType: Int) = scheduleReminder(activity, planId, sourceType)

    /** Closing the adjust feedback screen after a first answer; true when the hook handled it. */
    fun interceptClose(activity: Activity, workoutType: Int, day: Int, feel: Int, jumpOut: Boolean): Boolean =
        showPicker(activity, workoutType.toLong(), day, feel, jumpOut)

    /** Shows a short message over the difficulty screens. */
    fun showToast(activity: Activity, text: String) = showTitle(activity, text)

    /** An event of the difficulty screens (name, value). */
    fun logEvent(name: String, value: String) = showMessage(name, value)

    /** The adjust feedback screen was closed without an answer. */
    fun onAdjustClosed(activity: Activity, workoutType: Int, day: Int) = scheduleReminder(activity, workoutType.toLong(), day)

    /** The adjust feedback was sent; adjusted: the difficulty was changed. */
    fun onFeedbackSubmitted(activity: Activity, workoutType: Int, day: Int, adjusted: Boolean) =
        scheduleReminderWithRepeat(activity, workoutType.toLong(), day, adjusted)
}
