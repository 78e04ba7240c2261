package listeners

import android.view.View
import com.zaldadex.adjustdifficult.ui.AdjustRecommendActivity

/**
 * The done button of the adjust screens. It holds the bodies of app.listener2.ClickDispatcher3
 * (case 24: the recommend screen goes back) until that dispatcher comes back with the main
 * screen's cycle; [type] is the dispatcher's case.
 */
class FinishListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Types other than 24 do nothing. For 24, target must be an AdjustRecommendActivity, or
        // the cast throws.
        when (type) {
            24 -> (target as AdjustRecommendActivity).onBackPressed()
        }
    }
}
