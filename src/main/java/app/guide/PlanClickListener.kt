package app.guide

import android.view.View
import app.listener2.ClickDispatcher
import app.listener2.ViewClickHandler

/**
 * Clicks of the daily tab (PlanFragment): type 0 the step card (step history, or the step goal
 * dialog while steps are not set up), type 1 the weight card's record button (weight record).
 */
class PlanClickListener(private val fragment: PlanFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Types 0 and 1 map to handler codes 15 and 12; any other type is ignored.
        when (type) {
            0 -> ViewClickHandler(fragment, 15).onClick(v)
            1 -> ClickDispatcher(fragment, 12).onClick(v)
        }
    }
}
