package app.listener2

import app.util2.StepReceiverManager
import coach.leap.fitness.home.workout.training.data.AppSp
import coach.leap.fitness.home.workout.training.ui.activity.StepDetailActivity
import coach.leap.fitness.home.workout.training.view.StepGoalDialog
import com.google.gson.internal.StringDecoder
import eventbus.EventBus

/**
 * The step goal picked from the step detail screen's menu: counting goes on with the new goal,
 * and the step event (the one the daily step card sends on the same change) tells the screens.
 */
class StepGoalSelectListener(private val activity: StepDetailActivity) : StepGoalDialog.OnGoalSetListener {
    override fun onGoalSet(goal: Int) {
        try {
            // Setting a goal also resumes counting: counting is enabled and unpaused before the
            // goal is applied.
            StepReceiverManager.setStepEnabled(activity, true)
            AppSp.isStepPaused = false
            StepReceiverManager.setStepGoal(activity, goal)
            // Sent only after the goal is set.
            EventBus.getInstance().emit(StringDecoder.decode("HGFebE5fNnAXbiVzI2Vw", "Lwx77YKG"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
