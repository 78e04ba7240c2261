package app.listener2

import lanronia.LanroNiaDialog
import coach.leap.fitness.home.workout.training.ui.activity.InstructionPreviewActivity

class InstructionPreviewSecondCallback(
    private val activity: InstructionPreviewActivity
) : LanroNiaDialog.DialogActionListener {
    override fun onPositive() = activity.startWorkout()

    override fun onNegative() { }
}
