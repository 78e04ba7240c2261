package listeners

import android.view.View
import com.zaldadex.adjustdifficult.ui.AdjustRecommendActivity

/**
 * The close button of the adjust screens. It holds the bodies of app.listener2.ClickDispatcher2
 * (case 26: the recommend screen goes back) until that dispatcher comes back with the main
 * screen's cycle; [type] is the dispatcher's case.
 */
class BackListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Types other than 26 do nothing. For 26, target must be an AdjustRecommendActivity, or
        // the cast throws.
        when (type) {
            26 -> (target as AdjustRecommendActivity).onBackPressed()
        }
    }
}
