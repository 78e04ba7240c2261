/*
 * Dialog listener: positive opens the premium screen with the same argument 5 as
 * OverviewFragment's start button; negative does nothing.
 */
package app.guide

import coach.leap.fitness.home.workout.training.ui.activity.PremiumActivity
import lanronia.LanroNiaDialog.DialogActionListener

class PremiumPromptListener(
    private val fragment: OverviewFragment
) : DialogActionListener {
    override fun onPositive() {
        PremiumActivity.launch(fragment.requireActivity(), 5)
    }

    override fun onNegative() {
    }
}
