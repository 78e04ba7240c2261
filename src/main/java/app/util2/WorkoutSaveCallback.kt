/*
 * On confirmation, saves day progress for the owner's plan and day with 0 and the workout's item
 * count, then asks the owner's listener to start the workout. Declining does nothing.
 */
package app.util2

import lanronia.LanroNiaDialog
import com.cylalor.workouthelper.utils.WorkoutProgressSp

class WorkoutSaveCallback(val owner: WorkoutActionCard) : LanroNiaDialog.DialogActionListener {

    override fun onPositive() {
        WorkoutProgressSp.saveDayProgress(
            owner.planId,
            owner.day,
            0,
            owner.workout!!.dataList.size
        )
        owner.listener?.onStartWorkout(owner.workout!!)
    }

    override fun onNegative() {
        // no-op
    }
}
