package app.listener2

import lanronia.LanroNiaDialog
import coach.leap.fitness.home.workout.training.ui.activity.InstructionPreviewActivity

class InstructionPreviewFirstCallback(
    private val activity: InstructionPreviewActivity
) : LanroNiaDialog.DialogActionListener {
    override fun onPositive() {
        activity.openPremium()
    }

    override fun onNegative() { }
}
