package dialog

import android.app.Activity
import coach.leap.fitness.home.workout.training.R

/**
 * Asks whether to save the custom plan being built: Save goes on to naming it
 * ([Callback.onSave]), Discard leaves it unsaved ([Callback.onDismiss]).
 */
object PlanDialog {
    interface Callback {
        fun onSave()
        fun onDismiss()
    }

    @JvmStatic
    fun show(activity: Activity, callback: Callback) {
        // Only the two buttons call back; closing by back or an outside touch calls neither.
        ThemedAlertBuilder(activity)
            .setMessage(R.string.save_changes)
            .setPositiveButton(R.string.save) { dialog, _ ->
                dialog.dismiss()
                // The dialog closes before the callback, so a dialog opened there is on top.
                callback.onSave()
            }
            .setNegativeButton(R.string.cp_discard) { dialog, _ ->
                dialog.dismiss()
                callback.onDismiss()
            }
            .show()
    }
}
