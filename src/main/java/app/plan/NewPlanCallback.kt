/*
 * Handles the plan dialog's outcome on the new-plan edit screen. On save it asks for a name
 * through RenameDialog, builds a MyTrainingPlan from the activity's planId and the actions held in
 * ActionCache, saves it with MyPlanDataHelper and closes the screen. On dismiss it closes the
 * screen only when finishOnDismiss is true.
 */
package app.plan

import com.zaldadex.workout.mytraining.MyNewPlanEditActivity
import com.cylalor.workouthelper.utils.MyPlanDataHelper
import com.cylalor.workouthelper.vo.MyTrainingPlan
import cache.ActionCache
import dialog.PlanDialog
import dialog.RenameDialog

class NewPlanCallback(
    private val activity: MyNewPlanEditActivity,
    private val finishOnDismiss: Boolean
) :
    PlanDialog.Callback {
    override fun onSave() {
        RenameDialog.show(activity, "", object : RenameDialog.RenameCallback {
            override fun onRename(name: String?) {
                val plan = MyTrainingPlan()
                plan.id = activity.planId
                // A null name is stored as an empty string.
                plan.name = name ?: ""
                plan.exerciseCount = ActionCache.actions.size
                plan.createTime = System.currentTimeMillis()
                plan.updateTime = System.currentTimeMillis()
                plan.actions = ActionCache.actions
                MyPlanDataHelper.savePlan(plan)
                activity.finish()
            }
        })
    }

    override fun onDismiss() {
        if (finishOnDismiss) {
            activity.finish()
        }
    }
}
