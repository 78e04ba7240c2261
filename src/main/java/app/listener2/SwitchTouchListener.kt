package app.listener2

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import coach.leap.fitness.home.workout.training.view.PagerPicker
import kotlin.math.roundToInt

/**
 * Touch listener group; [kind] selects the target. 1: a PagerPicker, whose flings go to its gesture
 * detector and which snaps to the nearest whole page when the finger lifts.
 */
class SwitchTouchListener(private val target: Any, private val kind: Int) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (kind) {
            1 -> {
                val picker = target as PagerPicker
                // A gesture the detector consumes, such as a fling, is left to it, and no snap is
                // done.
                if (picker.gestureDetector.onTouchEvent(event)) {
                    return true
                }
                if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                    // One page is the item width plus the margin. For example, 200 + 40 = 240 px,
                    // so scrollX 500 snaps to page 2 (500 / 240 ≈ 2.08).
                    val page = picker.centerMargin + picker.itemWidth
                    // A page of 0 would divide by zero, so no snap is done then.
                    if (page > 0) {
                        // With no children last is 0, which keeps the target page in range.
                        val last = (picker.child.count() - 1).coerceAtLeast(0)
                        picker.scrollToPage((picker.scrollX.toFloat() / page).roundToInt().coerceIn(0, last), true)
                        return true
                    }
                }
                // The event is not consumed, so the view handles it as usual.
                return false
            }
        }
        return false
    }
}
