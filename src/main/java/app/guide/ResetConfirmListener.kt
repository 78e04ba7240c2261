/*
 * Dialog callback run on confirm that clears the current plan's saved progress, restarts loading
 * in the plan page, moves the pager to item 1, shows a toast and refreshes the header. Cancelling
 * does nothing.
 */
package app.guide

import lanronia.LanroNiaDialog
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.fragment.IndexViewPager
import com.zaldadex.workout.framework.data.WorkoutSp
import com.cylalor.workouthelper.utils.WorkoutProgressSp
import toast.ToastHelper

/**
 * Resets the current plan's progress once the reset dialog is confirmed.
 */
class ResetConfirmListener(private val fragment: IndexFragment) : LanroNiaDialog.DialogActionListener {

    override fun onPositive() {
        WorkoutProgressSp.resetProgress(WorkoutSp.currPlanId)
        fragment.planFragment.startLoading()
        fragment.requireView().findViewById<IndexViewPager>(R.id.view_pager).currentItem = 1
        ToastHelper.show(fragment.hostActivity, R.string.reset_successfully)
        fragment.updateHeader()
        // When the plan page is not attached, the activity is recreated instead, so the reset
        // still shows.
        if (!fragment.planFragment.isAdded) {
            fragment.requireActivity().recreate()
        }
    }

    override fun onNegative() {
    }
}
