/*
 * Saves or abandons edits on the plan instruction screen. Saving overwrites the plan's actions
 * with the adapter's current list in its order, persists the plan and closes the screen;
 * dismissing closes it without saving.
 */
package app.plan

import coach.leap.fitness.home.workout.training.ui.activity.MyPlanInstructionActivityImpl as MyPlanInstructionActivity
import com.cylalor.workouthelper.utils.MyPlanDataHelper
import dialog.PlanDialog

class PlanInstructionCallback(private val activity: MyPlanInstructionActivity) :
    PlanDialog.Callback {
    override fun onSave() {
        MyPlanInstructionActivity.getPlan(activity).actions.clear()
        MyPlanInstructionActivity.getPlan(activity).actions.addAll(activity.mAdapter.data)
        MyPlanDataHelper.savePlan(MyPlanInstructionActivity.getPlan(activity))
        activity.finish()
    }

    override fun onDismiss() {
        activity.finish()
    }
}
