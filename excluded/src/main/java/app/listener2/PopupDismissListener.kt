package app.listener2

import coach.leap.fitness.home.workout.training.ui.activity.DebugActivity
import coach.leap.fitness.home.workout.training.ui.activity.PremiumActivity
import lanronia.LanroNiaDialog

class PopupDismissListener(private val activity: DebugActivity) : LanroNiaDialog.DialogActionListener {
    override fun onPositive() {
        PremiumActivity.launch(activity, 3)
    }

    override fun onNegative() {
    }
}
