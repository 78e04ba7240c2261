/*
 * Shows a plan instruction screen in a scroll view, with a start button that opens the premium
 * screen. lastPremiumStamp holds the plan id that initData passed to the child
 * PlanInstructionFragment. onResume compares it with WorkoutSp and, when they differ, hands the
 * new id to the child, reloads it and scrolls to the top. Scrolling reaches scrollListener as a
 * progress capped at 1. updateStartButton sets the button's visibility and text from the
 * subscription state.
 */
package app.guide

import android.content.Context
import android.view.View
import android.widget.TextView
import app.base.SwipeBackFragment
import display.DensityUtils
import app.subscription.SubscriptionPrefs
import app.ui.ScrollListener
import com.zaldadex.workout.framework.data.WorkoutSp
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.PremiumActivity
import coach.leap.fitness.home.workout.training.view.ObservableScrollView
import kotlinx.coroutines.launch

class OverviewFragment : SwipeBackFragment() {

    var scrollListener: ScrollProgressCallback? = null
    var showRenewPrompt = false
    /**
     * Set when the fragment object is constructed; onResume treats any later difference as a plan
     * switch.
     */
    private var lastPremiumStamp: Long = WorkoutSp.currPlanId

    override fun onResume() {
        val planStamp = WorkoutSp.currPlanId
        if (planStamp != lastPremiumStamp) {
            lastPremiumStamp = planStamp
            val planInstructionFragment =
                findFragment(PlanInstructionFragment::class.java)
            if (planInstructionFragment != null) {
                planInstructionFragment.planId = lastPremiumStamp
                // reloadPlanContent runs in a coroutine started on the child fragment.
                planInstructionFragment.launch {
                    planInstructionFragment.reloadPlanContent()
                }
            }
            // A switched plan is shown from the top.
            requireView()
                .findViewById<ObservableScrollView>(R.id.ly_root)
                .fullScroll(View.FOCUS_UP)
        }
        super.onResume()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_index_instruction
    }

    override fun refreshContent() {
        super.refreshContent()
        if (!isFragmentReady()) return
        updateStartButton()
    }

    override fun initData() {
        val planInstructionFragment = PlanInstructionFragment.newInstance(
            lastPremiumStamp, true, false, false
        )
        loadRootFragment(R.id.ly_fragment, planInstructionFragment, true, false)
        requireView().findViewById<ObservableScrollView>(R.id.ly_root)
            .setScrollViewListener(object : ScrollListener {
                override fun onScrollChanged(
                    scrollView: ObservableScrollView,
                    x: Int,
                    y: Int,
                    oldX: Int,
                    oldY: Int
                ) {
                    val act: Context = context ?: return
                    // Progress reaches 1 after 100dp of scroll. At density 3 that is 300px, so y =
                    // 150 gives 0.5, and any y from 300px up is clamped to 1.
                    var curr = y.toFloat() / DensityUtils.dpToPx(act, 100F)
                    if (curr > 1) {
                        curr = 1F
                    }
                    scrollListener?.onScrollProgress(curr)
                }
            })
        updateStartButton()
        requireView().findViewById<TextView>(R.id.btn_start)
            .setOnClickListener {
                PremiumActivity.launch(requireActivity(), 5)
            }
    }

    override fun onDestroy() {
        // Drops the callback so its owner isn't held by this fragment after destroy.
        scrollListener = null
        super.onDestroy()
    }

    companion object {
        const val ZERO_VALUE = 0
    }

    fun updateStartButton() {
        val isSubscribed = SubscriptionPrefs.isSubscribed
        requireView().findViewById<TextView>(R.id.btn_start).visibility =
            if (isSubscribed) View.GONE else View.VISIBLE
        // Users not subscribed now but flagged subscribedInPass get the renew text and raise
        // showRenewPrompt; other non-subscribers get the start text.
        if (!isSubscribed && SubscriptionPrefs.subscribedInPass) {
            requireView().findViewById<TextView>(R.id.btn_start).text =
                getString(R.string.renew_your_subscription)
            showRenewPrompt = true
        } else {
            requireView().findViewById<TextView>(R.id.btn_start).text =
                getString(R.string.start_my_journey)
        }
    }

}
