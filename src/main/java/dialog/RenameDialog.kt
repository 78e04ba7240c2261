package dialog

import android.app.Activity
import android.widget.EditText
import coach.leap.fitness.home.workout.training.R

/**
 * Asks for a plan's name, starting from [name]; OK hands the text typed to
 * [RenameCallback.onRename], Cancel closes without a call.
 */
object RenameDialog {
    interface RenameCallback {
        fun onRename(name: String?)
    }

    @JvmStatic
    fun show(activity: Activity, name: String, callback: RenameCallback) {
        val input = EditText(activity)
        // A fixed id lets the field keep its text across a state restore.
        input.id = R.id.et_plan_name
        input.setSingleLine()
        input.setText(name)
        input.setSelection(input.text.length)
        // Closing by back or an outside touch makes no call, like Cancel.
        ThemedAlertBuilder(activity)
            .setTitle(R.string.cp_plan_name)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                // Only surrounding spaces are trimmed; an empty name is still passed on, never
                // null.
                callback.onRename(input.text.toString().trim())
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
