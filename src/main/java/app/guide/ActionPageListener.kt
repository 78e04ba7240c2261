package app.guide

import androidx.viewpager.widget.ViewPager

/** The exercise page's pager (animation / video) moved to another page: that tab is shown. */
class ActionPageListener(private val fragment: ExerciseInstructionFragment) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        // Pager callbacks can arrive after detach, and then the fragment is left untouched.
        if (!fragment.isAdded) return
        fragment.selectedTab = position
        fragment.onPageChangedHelper()
    }

    override fun onPageScrollStateChanged(state: Int) {
        // Dragging and settling both count as 1; only an idle pager counts as 0.
        fragment.pagerState = if (state == ViewPager.SCROLL_STATE_IDLE) 0 else 1
    }
}
