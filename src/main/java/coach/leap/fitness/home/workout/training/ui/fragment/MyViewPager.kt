package coach.leap.fitness.home.workout.training.ui.fragment

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * The user guide's pager: pages change only from code (the next/back buttons) once
 * [setCanScroll] is false; with it true it swipes like any ViewPager.
 */
class MyViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    private var canScroll = true

    fun setCanScroll(canScroll: Boolean) {
        this.canScroll = canScroll
    }

    /**
     * With scrolling off, the pager never intercepts, so its children still get their taps;
     * setCurrentItem still changes pages.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        canScroll && super.onInterceptTouchEvent(ev)

    /**
     * Returning false also ignores drags that reach the pager itself.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean =
        canScroll && super.onTouchEvent(ev)
}
