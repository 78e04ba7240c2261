package coach.leap.fitness.home.workout.training.ui.activity

import android.view.View
import android.widget.TextView
import app.base.BaseToolbarActivity
import app.dispatch.DispatchTask
import app.listener2.UserGuidePlanPremiumClick
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.data.AppSp

/**
 * The plan made from the guide's answers. Its button (UserGuidePlanPremiumClick) goes on to the main
 * screen when subscribed, else to PremiumActivity (from 0).
 */
class UserGuidePlanActivity : BaseToolbarActivity() {

    companion object {
        @JvmField
        val DEFAULT_INDEX = 0

        fun getDEFAULT_INDEX(): Int = DEFAULT_INDEX
    }

    override fun getLayoutResId(): Int = R.layout.activity_user_guide_plan

    override fun initViews() {
        // Same layout and summary as NewUserGuidePlanActivity; only the start button and the
        // preview task differ.
        findViewById<TextView>(R.id.tv_plan_summary).text =
            getString(R.string.guide_plan_summary, AppSp.guideLevel, AppSp.workoutTimes)
        val click = UserGuidePlanPremiumClick(this)
        findViewById<TextView>(R.id.tv_plan_start).setOnClickListener { click(it as TextView) }
        // Posted on the phone frame image so the kind 9 task runs after that view is laid out.
        findViewById<View>(R.id.goal_preview_mobile_phone_frame_image).post(DispatchTask(this, 9))
    }

    fun getCachedView(id: Int): View? = findViewById(id)
}
