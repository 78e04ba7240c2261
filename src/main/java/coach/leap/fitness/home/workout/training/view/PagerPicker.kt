/*
 * Lays out pages side by side in a horizontal scroll view and moves between them one page at a
 * time. setItems adds the pages to an inner horizontal LinearLayout, with margins that let each
 * page sit centered. scrollToPage scrolls by a fixed stride of page width plus centerMargin and
 * reports the index through onItemChange. The fling handler, scrollToNext and scrollToPage all
 * read and write currentIndex as the shared position.
 */
package coach.leap.fitness.home.workout.training.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.core.view.children
import app.dispatch.DispatchTask
import app.listener2.SwitchTouchListener
import kotlin.math.roundToInt

class PagerPicker constructor(context: Context, attributeSet: AttributeSet) : HorizontalScrollView(context, attributeSet, 0) {

    fun scrollToNext() {
        // Stops at the last child, so moving past the end does nothing.
        if (currentIndex < linearLayout.childCount - 1) {
            scrollToPage(currentIndex + 1, true)
        }
    }

    private val linearLayout: LinearLayout by lazy {
        LinearLayout(context)
    }

    // minimum distance and velocity for a fling to switch the page
    val minFlingDistance = 5
    val minFlingVelocity = 200
    var currentIndex = 0
    var itemWidth = 0
    /**
     * The space between pages is 16 dp in pixels, for example 32 px at density 2.0.
     */
    var centerMargin: Int
    var scrollListener: ((PagerPicker, Int) -> Unit)? = null
    var onItemChange: ((PagerPicker, Int) -> Unit)? = null
    var gestureDetector: GestureDetector

    init {
        // Orientation 0 is horizontal, and the inner layout fills the width and wraps its height.
        linearLayout.orientation = 0
        val layoutParams = ViewGroup.LayoutParams(-1, -2)
        addView(linearLayout, layoutParams)
        centerMargin = (16 * resources.displayMetrics.density).roundToInt()
        setOnTouchListener(SwitchTouchListener(this, 1))
        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(motionEvent: MotionEvent, motionEvent2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                // A start x exceeding the end x means a leftward swipe, which moves forward. Only
                // the size of velocityX is checked, not its sign.
                if (motionEvent.x - motionEvent2.x > minFlingDistance) {
                    if (Math.abs(velocityX) > minFlingVelocity) {
                        scrollToNext()
                        return true
                    }
                }
                if (motionEvent2.x - motionEvent.x > minFlingDistance) {
                    if (Math.abs(velocityX) > minFlingVelocity) {
                        // On the first page, a rightward fling is still consumed without moving.
                        if (currentIndex >= 1) {
                            scrollToPage(currentIndex - 1, true)
                        }
                        return true
                    }
                }
                return super.onFling(motionEvent, motionEvent2, velocityX, velocityY)
            }
        })
        // ViewTreeObserver reports scrolls anywhere in the view tree, so the same scrollX may be
        // passed on more than once.
        viewTreeObserver.addOnScrollChangedListener {
            scrollListener?.invoke(this, scrollX)
        }
    }

    /**
     * The pages are children of the inner layout, not of the scroll view itself.
     */
    val child: Sequence<View>
        get() = linearLayout.children

    /**
     * There is no bounds check here, so callers keep index in range. The offset is (centerMargin +
     * itemWidth) * index: with a 32 px margin and 200 px pages, index 2 scrolls to 464 px.
     * onItemChange fires even when the index is unchanged.
     */
    fun scrollToPage(index: Int, smooth: Boolean) {
        currentIndex = index
        if (smooth) {
            smoothScrollTo((centerMargin + itemWidth) * index, 0)
        } else {
            scrollTo((centerMargin + itemWidth) * index, 0)
        }
        onItemChange?.invoke(this, currentIndex)
    }

    fun setItems(list: List<View>, itemWidth: Int) {
        val viewCount = linearLayout.childCount
        // Clearing happens before the empty check, so an empty list leaves the picker empty with
        // its old itemWidth.
        if (viewCount != 0) {
            linearLayout.removeAllViews()
            currentIndex = 0
        }
        if (list.isEmpty()) {
            return
        }
        this.itemWidth = itemWidth
        for (i in 0 until list.size) {
            val layoutParams = LinearLayout.LayoutParams(itemWidth, -2)

            // the first and last items get side margins so they can be centered
            if (i == 0) {
                // Half the free width on each outer side centers page 0 at scrollX 0 and the last
                // page at the end; these margins use the picker's current width.
                layoutParams.leftMargin = (getWidth() - itemWidth) / 2
            } else {
                layoutParams.leftMargin = centerMargin
            }

            if (i == list.size - 1) {
                layoutParams.rightMargin = (getWidth() - itemWidth) / 2
            }
            linearLayout.addView(list[i], layoutParams)
        }
        post(DispatchTask(this, 19))
    }

    companion object {
        const val INITIAL_INDEX = 0

        /** After setItems' layout pass: shows the current page again, now that the items are measured. */
        @JvmStatic
        fun dispatchScroll(picker: PagerPicker) {
            picker.scrollToPage(picker.currentIndex, false)
        }
    }
}
