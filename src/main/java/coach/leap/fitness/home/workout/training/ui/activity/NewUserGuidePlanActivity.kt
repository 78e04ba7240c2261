package coach.leap.fitness.home.workout.training.ui.activity

import android.widget.TextView
import app.base.BaseToolbarActivity
import app.listener2.ClickDispatcher2
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.data.AppSp
import com.zaldadex.workout.framework.data.WorkoutSp

/**
 * The other copy of the guide's plan screen: its button (ClickDispatcher2 kind 10) goes to the main
 * screen when subscribed, else to the chosen plan's instruction page.
 */
class NewUserGuidePlanActivity : BaseToolbarActivity() {

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }

    override fun getLayoutResId(): Int = R.layout.activity_user_guide_plan

    override fun initViews() {
        // The two format arguments fill the summary string's placeholders in order: the guide
        // level first, then the workout times.
        findViewById<TextView>(R.id.tv_plan_summary).text =
            getString(R.string.guide_plan_summary, AppSp.guideLevel, AppSp.workoutTimes)
        findViewById<TextView>(R.id.tv_plan_start).setOnClickListener(ClickDispatcher2(this, 10))
    }

    /** Opens the instruction page of the current plan. */
    fun openInstructionPage() {
        // The plan id is read at click time, so the plan chosen last in the guide is the one that
        // opens. The false flag is passed as it stands.
        InstructionPreviewActivity.start(this, WorkoutSp.currPlanId, false)
    }
}
