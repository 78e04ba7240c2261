package app.listener2

import android.widget.TextView
import dialog.RenameDialog
import coach.leap.fitness.home.workout.training.ui.activity.MyPlanInstructionActivityImpl

class PlanNameHandler(val activity: MyPlanInstructionActivityImpl): (TextView) -> Unit {

    override fun invoke(view: TextView) {
        val trainingPlan = activity.trainingPlan
        RenameDialog.show(activity, trainingPlan.name, PlanNameCallback(activity))
    }
}
