/*
 * When the dialog is confirmed, clears the card's stored plan progress, tells its listener, and
 * sets restartPending so that onRestartSuccess shows a toast later; cancelling does nothing.
 */
package app.util2

import lanronia.LanroNiaDialog
import com.cylalor.workouthelper.utils.WorkoutProgressSp

class RestartDialogCallback(val card: WorkoutActionCard) : LanroNiaDialog.DialogActionListener {
    override fun onPositive() {
        WorkoutProgressSp.resetProgress(card.planId)
        card.listener?.onProgressReset()
        card.restartPending = true
    }

    override fun onNegative() {}
}
