package coach.leap.fitness.home.workout.training.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.RelativeLayout
import kotlin.math.abs

/**
 * Holds a narrow pager whose neighbour pages show at its sides. Drags anywhere in the layout are
 * passed to the pager; a tap left of the pager reports -1, a tap right of it +1.
 */
class OffsetPagerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    private var child: View? = null
    private var clickCallback: ((Int) -> Unit)? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f

    fun setChild(view: View) {
        child = view
    }

    fun setOnOffsetPagerClickCallback(callback: (Int) -> Unit) {
        clickCallback = callback
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val pager = child ?: return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }
            MotionEvent.ACTION_UP -> {
                if (abs(event.x - downX) < touchSlop && abs(event.y - downY) < touchSlop) {
                    if (event.x < pager.left) clickCallback?.invoke(-1)
                    else if (event.x > pager.right) clickCallback?.invoke(1)
                }
            }
        }
        // The pager sees the event in its own coordinates.
        val copy = MotionEvent.obtain(event)
        copy.offsetLocation(-pager.left.toFloat(), -pager.top.toFloat())
        pager.dispatchTouchEvent(copy)
        copy.recycle()
        return true
    }
}
