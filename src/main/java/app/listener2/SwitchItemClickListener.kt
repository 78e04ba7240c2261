package app.listener2

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.adjustdifficult.ui.AdjustRecommendActivity

/**
 * A row tap of a list. It holds the body of app.listener2.SharedItemClickListener's recommend
 * case (the tapped recommendation is read, nothing more is done with it) until that listener comes
 * back after the main screen's cycle; [type] is its case.
 */
class SwitchItemClickListener(private val activity: Any, private val type: Int) :
    BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Types other than 1 do nothing.
        when (type) {
            // position indexes recommendList directly, so a position outside the list throws.
            1 -> (activity as AdjustRecommendActivity).recommendList[position]
        }
    }
}
