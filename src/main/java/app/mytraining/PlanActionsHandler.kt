/*
 * Renames or deletes one training plan through dialogs, then updates the plan object, the data
 * kept by MyPlanDataHelper and the adapter row at the position fixed at construction.
 */
package app.mytraining

import android.app.Activity
import app.dialog.DeleteDialog
import app.dialog.PlanActionListener
import dialog.RenameDialog
import com.zaldadex.workout.mytraining.adapter.MyTrainingAdapter
import com.cylalor.workouthelper.utils.MyPlanDataHelper
import com.cylalor.workouthelper.vo.MyTrainingPlan

class PlanActionsHandler(
        private val adapter: MyTrainingAdapter,
        private val plan: MyTrainingPlan,
        private val position: Int
) : PlanActionListener {
    override fun onRename() {
        RenameDialog.show(adapter.context as Activity, plan.name, object : RenameDialog.RenameCallback {
            override fun onRename(name: String?) {
            // A null name from the dialog is stored as an empty string.
            val newName = name ?: ""
            plan.name = newName
            MyPlanDataHelper.renamePlan(plan.id, newName)
            adapter.notifyItemChanged(position)
        }})
    }

    override fun onDelete() {
        DeleteDialog.show(adapter.context) {
            MyPlanDataHelper.deletePlan(plan.id)
            // The stored data is deleted first, then the row at the constructor-given position is
            // removed from the adapter.
            adapter.remove(position)
        }
    }
}
