package app.iap.util

import android.content.Context
import androidx.appcompat.app.AlertDialog
import coach.leap.fitness.home.workout.training.R

/**
 * The rest-time picker of the workout settings: the extra rest per exercise, -10, -5, 0, +5 or
 * +10 seconds (shown as workout_rest_set_display), starting at [restTime]. A pick goes to
 * [listener] as onConfirm(seconds); closing without one as onCancel().
 */
class RestPickerDialog(private val context: Context, private val restTime: Int) {

    @JvmField
    var listener: RestPickListener? = null

    fun show() {
        val labels = context.resources.getStringArray(R.array.workout_rest_set_display)
        val checked = VALUES.indexOf(restTime).let { if (it < 0) VALUES.indexOf(0) else it }
        AlertDialog.Builder(context)
            .setSingleChoiceItems(labels, checked) { dialog, which ->
                listener?.onConfirm(VALUES[which])
                dialog.dismiss()
            }
            .setOnCancelListener { listener?.onCancel() }
            .show()
    }

    companion object {
        /** Extra rest seconds, in the order of workout_rest_set_display. */
        @JvmField
        val VALUES = intArrayOf(-10, -5, 0, 5, 10)
    }
}
