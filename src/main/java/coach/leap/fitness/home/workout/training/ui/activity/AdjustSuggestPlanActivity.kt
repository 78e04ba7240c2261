package coach.leap.fitness.home.workout.training.ui.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.listener2.ClickDispatcher
import app.listener2.ViewClickListener
import coach.leap.fitness.home.workout.training.R

/**
 * Suggests changing the plan after its difficulty was adjusted: change the plan (confirmed in a
 * dialog) or keep it and close.
 */
class AdjustSuggestPlanActivity : AppCompatActivity() {

    /** Opened after finishing a workout: closing goes back to the main screen. */
    var fromFinish = false
    var planId = 0
    var sourceType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_adjust_suggest_plan)
        // A missing extra falls back to its default: false, plan 0, source 0.
        fromFinish = intent.getBooleanExtra(EXTRA_FROM_FINISH, false)
        planId = intent.getIntExtra(EXTRA_PLAN_ID, 0)
        sourceType = intent.getIntExtra(EXTRA_SOURCE_TYPE, 0)
        // Both button listeners are built with this activity, so they see the fields as they were
        // set above.
        findViewById<View>(R.id.btn_change_plan).setOnClickListener(ViewClickListener(this, 0))
        findViewById<View>(R.id.btn_keep).setOnClickListener(ClickDispatcher(this, 0))
    }

    companion object {
        @JvmField val companion = this
        const val EXTRA_FROM_FINISH = "from_finish"
        const val EXTRA_PLAN_ID = "plan_id"
        const val EXTRA_SOURCE_TYPE = "source_type"
    }
}
