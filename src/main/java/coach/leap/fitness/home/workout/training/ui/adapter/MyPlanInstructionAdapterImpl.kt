/*
 * Shows the actions of a WorkoutVo as draggable rows, each with its exercise name, an amount, an
 * image and a delete button, laid out plainly or for editing depending on editMode. Names and
 * units come from the workout's exerciseVoMap, keyed by each action's actionId, so rows depend on
 * both dataList and that map. updateWorkout replaces the workout and its list together.
 */
package coach.leap.fitness.home.workout.training.ui.adapter

import android.support.v4.media.session.b_2
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleObserver
import display.DensityUtils
import coach.leap.fitness.home.workout.training.R
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.internal.g_2
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutVo

/**
 * The base adapter receives workout?.dataList, so a null workout starts the adapter with no list
 * from it.
 */
class MyPlanInstructionAdapterImpl(var workout: WorkoutVo?, var editMode: Int) :
    BaseItemDraggableAdapter<ActionListVo, BaseViewHolder>(
        R.layout.my_plan_instruction_item,
        workout?.dataList
    ), LifecycleObserver {
    /** The mode as the dispatchers set it (the screen copies it into editMode). */
    @JvmField
    var mode: Int = editMode

    public override fun convert(helper: BaseViewHolder, item: ActionListVo) {
        if (workout == null) return
        val actionFramesVoMap = workout!!.actionFramesMap
        val exerciseVoMap = workout!!.exerciseVoMap
        val actionStep = item
        val exerciseVo = exerciseVoMap[actionStep.actionId]
        // An action whose id is missing from exerciseVoMap is skipped, and the row's views are
        // left as they were.
        if (exerciseVo == null) {
            return
        }
        val actionName = exerciseVo.name
        var actionNum = ""
        // If the unit equals the string returned by g_2.c, the time gets the second g_2.c string
        // as a suffix. Otherwise it is prefixed with x, so a time of 12 shows "x12".
        actionNum = if (g_2.c("cw==", "DgtnFcbK") == exerciseVo.unit) {
            actionStep.time.toString() + g_2.c("VHM=", "HNtswTm9")
        } else {
            "x${actionStep.time}"
        }
        helper.setText(R.id.tv_action_name, actionName)
        helper.setVisible(R.id.tv_action_num, true)
        helper.setText(R.id.tv_action_num, actionNum)
        // Mode 0 hides the select icon and the delete area and sets select_rl's width from b_2.c
        // with 27f. Any other mode shows them and uses 60f. The height of -1 is MATCH_PARENT.
        if (editMode == 0) {
            helper.setGone(R.id.select_iv, false)
            helper.setGone(R.id.delete_rl, false)
            helper.getView<View>(R.id.select_rl)
                .setLayoutParams(
                    LinearLayout.LayoutParams(
                        b_2.c("BUMdbjdlPXQ=", "1GpvgIhU", mContext, mContext, 27f), -1
                    )
                )
        } else {
            helper.setGone(R.id.select_iv, true)
            helper.setGone(R.id.delete_rl, true)
            helper.getView<View>(R.id.select_rl)
                .setLayoutParams(
                    LinearLayout.LayoutParams(
                        b_2.c("LENcbhNlTnQ=", "KSkDz2qr", mContext, mContext, 60f), -1
                    )
                )
        }
        DensityUtils.loadActionImage(mContext, actionStep.actionId)
            .into(helper.getView<ImageView>(R.id.iv_action_image))
        helper.addOnClickListener(R.id.delete_iv)
    }

    public override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        val holder = super.onCreateDefViewHolder(parent, viewType)
        return holder
    }

    fun updateWorkout(workout: WorkoutVo) {
        g_2.c("H28Aayx1MVZv", "vxWCnKi1")
        // workout is assigned before setNewData, so rows rebound from the new list read the new
        // workout's maps.
        this.workout = workout
        setNewData(workout.dataList)
    }
}
