/*
 * Keeps a StepGoalDialog's current goal valid for the page the user lands on. Page 0 checks it
 * against the dialog's preset goals, and any other page checks it against the custom goal string
 * array.
 */
package app.ui

import androidx.viewpager.widget.ViewPager
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.view.StepGoalDialog

/**
 * Custom listener of page change for [StepGoalDialog].
 */
class StepGoalPageListener(@JvmField val dialog: StepGoalDialog): ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(

        position: Int, positionOffset: Float, positionOffsetPixels: Int
    ) {

    }

    override fun onPageSelected(position: Int) {
        dialog.isFirstPage = position == 0
        // Each selection restarts from selectedGoal, so a fallback from an earlier page does not
        // carry over, and a goal of 0 is left as is.
        dialog.currentGoal = dialog.selectedGoal
        if (dialog.currentGoal != 0) {
            if (position == 0){
                if (dialog.currentGoal !in dialog.stepGoals)
                    dialog.currentGoal = dialog.defaultGoal
            } else {
                // Matching is by decimal string, so 5000 matches only an entry reading exactly
                // 5000. With no match, index stays -1.
                var index = -1
                val goalStringArray = dialog.context.resources.getStringArray(R.array.custom_goal_step)
                goalStringArray.forEachIndexed { i, s ->
                    if (s == dialog.selectedGoal.toString()) index = i
                }
                if (index == -1) {
                    dialog.currentGoal = dialog.customDefaultGoal
                }
            }
        }
    }
}
