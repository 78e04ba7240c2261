/*
 * Renders workout plans as cards with a level text, a title, two level bars and a cover image, and
 * reports card_img clicks through the adapter's child-click listener. The current plan id is read
 * from WorkoutSp once, when the adapter is built, so a later plan change only shows up in a new
 * adapter.
 */
package coach.leap.fitness.home.workout.training.ui.adapter

import app.fitness.helper.FitnessHelper
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.view.LevelBarView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.workout.framework.data.WorkoutSp
import com.cylalor.workouthelper.utils.WorkoutProgressSp
import workout.data.WorkoutPlan

class DisPlanCardListAdapter(
    val plans: List<WorkoutPlan>,
    var showProgress: Boolean
) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_dis_plan_card, plans) {
    val currentPlanId = WorkoutSp.currPlanId

    public override fun convert(helper: BaseViewHolder, item: Any?) {
        val workout = item as WorkoutPlan? ?: return

        helper.setText(
            R.id.tv_day,
            mContext.getString(R.string.achievement_combo, workout.level.toString())
        )
        helper.setText(R.id.tv_name, workout.title)
        // The strength bar takes the current rep count and the cardio bar takes the current set
        // count.
        helper.getView<LevelBarView>(R.id.barview_strength)
            .setLevel(mContext, workout.getCurrentRepCount())
        helper.getView<LevelBarView>(R.id.barview_cardio)
            .setLevel(mContext, workout.getCurrentSetCount())
        helper.setImageResource(R.id.iv_banner, FitnessHelper.instanceD.getPlanCoverRes(workout.planId))
        // In this library, setGone(id, true) shows the view. Progress appears only on the current
        // plan's card while showProgress is on. For a completion rate of 40, the string is
        // formatted with "40%".
        if (currentPlanId == workout.planId && showProgress) {
            helper.setGone(R.id.tv_progress, true)
            helper.setText(
                R.id.tv_progress,
                mContext.getString(
                    R.string.x_finished,
                    WorkoutProgressSp.getCompletionRate(workout.planId).toString() + "%"
                )
            )
        } else {
            helper.setGone(R.id.tv_progress, false)
        }
        // The last card, at position plans.size - 1, shows both spacers, and every other card
        // shows only the left one.
        if (helper.position == plans.size - 1) {
            helper.setGone(R.id.space_left, true)
            helper.setGone(R.id.space_right, true)
        } else {
            helper.setGone(R.id.space_left, true)
            helper.setGone(R.id.space_right, false)
        }
        helper.addOnClickListener(R.id.card_img)
    }
}
