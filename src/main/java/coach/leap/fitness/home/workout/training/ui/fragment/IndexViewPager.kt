/*
 * A ViewPager that can stop paging and can report one leftward swipe per gesture. Every event
 * still goes to ViewPager's own handling. canScroll gates interception and touch handling, while
 * scrollLocked and swipeThreshold gate the swipe report.
 */
package coach.leap.fitness.home.workout.training.ui.fragment

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

class IndexViewPager(context: Context, attrs: AttributeSet): ViewPager(context, attrs) {

    private var canScroll = true

    /**
     * Touch-down point, rounded to whole pixels; each ACTION_MOVE measures from this point.
     */
    private var downX: Int = 0
    private var downY: Int = 0
    var swipeThreshold = 100f
    /**
     * Ensures that onSwipe fires at most once between one ACTION_DOWN and the next.
     */
    private var swipeTriggered = false

    var swipeListener: SwipeListener? = null
    var scrollLocked = false

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = (event.x + 0.5f).toInt()
                downY = (event.y + 0.5f).toInt()
                swipeTriggered = false
            }
            MotionEvent.ACTION_MOVE -> {
                val toX = (event.x + 0.5f).toInt()
                val toY = (event.y + 0.5f).toInt()
                // deltaX is positive when the finger has moved left of the down point.
                val deltaX = downX - toX
                val deltaY = downY - toY
                // For example, on a 1080 px wide screen set up by setup() the threshold is 108. A
                // move from x 500 to x 380 gives deltaX 120, which fires if the vertical drift
                // stays under 108.
                if (!swipeTriggered && !scrollLocked && deltaX > 0 && abs(deltaX) > swipeThreshold && abs(deltaY) < swipeThreshold) {
                    swipeListener?.onSwipe()
                    swipeTriggered = true
                }
            }
        }
        // The swipe check only watches events and never consumes them, so normal paging still sees
        // every event.
        return super.dispatchTouchEvent(event)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // With paging off, the pager neither intercepts nor consumes touches, so its children keep
        // receiving them.
        return if (canScroll) {
            super.onInterceptTouchEvent(ev)
        } else {
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return if (canScroll) {
            super.onTouchEvent(ev)
        } else {
            false
        }
    }

    fun setCanScroll(canScroll: Boolean) {
        this.canScroll = canScroll
    }

    /**
     * The ui.fragment IndexFragment's set-up: swipes are reported to listener while the plan is
     * locked (planUnlocked false); the threshold is a tenth of the screen width.
     */
    fun setup(planUnlocked: Boolean, listener: SwipeListener) {
        scrollLocked = planUnlocked
        swipeListener = listener
        swipeThreshold = resources.displayMetrics.widthPixels / 10f
    }

    /** Paging and the locked-swipe report follow the plan's lock state. */
    fun setPlanUnlocked(planUnlocked: Boolean) {
        scrollLocked = planUnlocked
        setCanScroll(planUnlocked)
    }

    interface SwipeListener {
        fun onSwipe()
    }
}
