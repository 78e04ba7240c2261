/*
 * Shows the screen that appears once the water goal is finished. It hides the host activity's
 * toolbar and installs the layout's own transparent toolbar as the support action bar, pushed
 * below the status bar. It fills in the benefit text, then reports to the WaterPlanManager
 * listener when the view is ready and again on back. The back arrow and system back both go
 * through onBackPressedSupport, so the listener sees one back event for either.
 */
package com.zaldadex.workout.waterplan.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.ui.utils.ext.DpUtils
import com.zaldadex.workout.waterplan.activity.WaterPlanActivity
import com.fitness.workout.waterplan.R
import com.fitness.workout.waterplan.WaterPlanManager
import com.fitness.workout.waterplan.fragment.FinishedBackPressedCallback
import com.fitness.workout.waterplan.fragment.FinishedViewCreatedCallback
import me.yokeyword.fragmentation.SupportFragment

class WaterTrackerFinishedFragment : SupportFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.wt_fragment_drink_finished, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (_mActivity as WaterPlanActivity).setToolbarVisible(false)
        setHasOptionsMenu(true)
        val statusBarHeight = DpUtils.getStatusBarHeight(_mActivity)
        // Posting defers the change until the toolbar has been laid out and has layout params. The
        // params are copied and the status bar height is added to the top margin: a 0 margin with
        // a 24 px status bar becomes 24.
        requireView().findViewById<Toolbar>(R.id.drink_finished_unlock_toolbar).post {
            val toolbar = requireView().findViewById<Toolbar>(R.id.drink_finished_unlock_toolbar)
            ConstraintLayout.LayoutParams(toolbar.layoutParams).run {
                topMargin += statusBarHeight
                toolbar.layoutParams = this
            }
        }
        val activity = getActivity() as AppCompatActivity
        // This must run before supportActionBar is read below, or the calls would configure the
        // previous bar.
        activity.setSupportActionBar(requireView().findViewById<Toolbar>(R.id.drink_finished_unlock_toolbar))
        val toolbar = requireView().findViewById<Toolbar>(R.id.drink_finished_unlock_toolbar)
        // An alpha of 0 makes the toolbar background fully transparent over the layout.
        toolbar.background.alpha = 0
        requireView().findViewById<Toolbar>(R.id.drink_finished_unlock_toolbar)
                .setTitleTextColor(resources.getColor(R.color.wp_drink_title_text_color))

        requireView().findViewById<Toolbar>(R.id.drink_finished_unlock_toolbar).setNavigationOnClickListener {
            onBackPressedSupport()
        }
        val actionBar: ActionBar? = activity.supportActionBar
        if (actionBar != null) {
            //显示返回箭头
            actionBar.setDisplayHomeAsUpEnabled(true)
            //隐藏原来的标题
            actionBar.setDisplayShowTitleEnabled(false)
        }
        requireView().findViewById<TextView>(R.id.wt_benefit_tv).text = DpUtils.getBenefitText()
        // context!! throws if the fragment is detached. On screens whose reported height is 480 or
        // less, the benefit text is capped at four lines.
        val myDisplay = DpUtils.getScreenHeight(context!!)
        if (myDisplay <= 480) {
            requireView().findViewById<TextView>(R.id.wt_benefit_tv).maxLines = 4
        }
        // This is sent last, so the listener sees a fully set-up view. When no listener is set,
        // nothing is sent.
        WaterPlanManager.getInstance(_mActivity).listener?.sendEvent(_mActivity, FinishedViewCreatedCallback(this), false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onBackPressedSupport(): Boolean {
        // The event goes out before the default back handling runs, and false is returned in every
        // case.
        WaterPlanManager.getInstance(_mActivity).listener?.sendEvent(_mActivity, FinishedBackPressedCallback(this), true)
        super.onBackPressedSupport()
        return false
    }

}
