package app.listener2

import coach.leap.fitness.home.workout.training.ui.activity.MyNewPlanEditActivityImpl
import plan.PlanEditDialog
import plan.RenameDialog

class PlanEditCallback(
    private val impl: MyNewPlanEditActivityImpl,
    private val finishOnDone: Boolean
) : PlanEditDialog.Callback {
    override fun onOpen() {
        RenameDialog.show(impl, "", PlanSaveCallback(impl))
    }

    override fun onDone() {
        if (finishOnDone) {
            impl.finish()
        }
    }
}
