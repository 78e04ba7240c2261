package app.guide

import androidx.viewpager.widget.ViewPager

/**
 * The workout info page's pager: the second page holds the guide video, which starts when it is
 * shown and pauses when the animation page comes back.
 */
class ExercisePageListener(private val fragment: WorkoutInfoFragment) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        if (!fragment.isAdded) return
        // Only page 1 starts the video; any other page pauses it when a video exists.
        if (position == 1) {
            fragment.startGuideVideo()
        } else {
            fragment.guideVideo?.pause()
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
