package app.listener2

import coach.leap.fitness.home.workout.training.ui.activity.MyNewPlanEditActivityImpl
import dialog.PlanDialog
import dialog.RenameDialog

class PlanEditCallback(
    private val impl: MyNewPlanEditActivityImpl,
    private val finishOnDone: Boolean
) : PlanDialog.Callback {
    override fun onSave() {
        RenameDialog.show(impl, "", PlanSaveCallback(impl))
    }

    override fun onDismiss() {
        if (finishOnDone) {
            impl.finish()
        }
    }
}
