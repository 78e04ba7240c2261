package app.ui

import android.os.Handler
import android.os.Looper
import android.os.Message
import coach.leap.fitness.home.workout.training.view.DumbbellSelectView

/**
 * The dumbbell choice's timer: message 0 (sent when the two options are shown) folds the choice
 * back into the one-line label after its delay.
 */
class DumbbellSelectHandler(private val view: DumbbellSelectView, looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        // Other message codes are ignored. The mode check makes a late message do nothing once the
        // choice is already folded back.
        if (msg.what == 0 && view.isNoEquipMode) {
            view.isNoEquipMode = false
            view.updateSelectionViews()
            view.listener?.onHidden()
        }
    }
}
