package app.guide

import androidx.viewpager.widget.ViewPager

class ViewPagerScrollListener(
    private val fragment: IndexFragment
) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        if (position == 0) {
            fragment.applyHeaderAlpha(
                fragment.scrollOffset + (1 - fragment.scrollOffset) * positionOffset,
                positionOffset
            )
        }
    }

    override fun onPageScrollStateChanged(value: Int) {}
    override fun onPageSelected(value: Int) {}
}
