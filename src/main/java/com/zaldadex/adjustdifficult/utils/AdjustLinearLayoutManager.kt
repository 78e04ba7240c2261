package com.zaldadex.adjustdifficult.utils

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical list whose smooth scroll runs at a set pace: [maxLinearSmoothScrollerSpeed] is the
 * time in ms one pixel takes at 160 dpi (the platform's own scroller takes about 0.16 ms), so 1
 * scrolls slowly enough to follow.
 */
class AdjustLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    /**
     * Read at each smoothScrollToPosition, so a change applies from the next scroll on.
     */
    var maxLinearSmoothScrollerSpeed = 0

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        // speedFactor is shared by every AdjustLinearSmoothScroller, so it is set just before each
        // one is made; a speed of 1 gives 160.
        AdjustLinearSmoothScroller.speedFactor = maxLinearSmoothScrollerSpeed * 160f
        // SNAP_TO_END lines the target's bottom up with the list's bottom.
        val scroller = AdjustLinearSmoothScroller(recyclerView.context, LinearSmoothScroller.SNAP_TO_END)
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
