package coach.leap.fitness.home.workout.training.utils

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coach.leap.fitness.home.workout.training.R
import kotlin.math.abs
import kotlin.math.roundToInt

class TransitionLinearLayoutManager(context: Context, private val distanceFactor: Float = 1.5f, private val scaleDelta: Float = 0.5f, private val alphaDelta: Float = 1.0f) : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
    private val prominentThreshold =
        context.resources.getDimensionPixelSize(R.dimen.prominent_threshold)

    /**
     * Scales, fades and shifts each child by its distance from the horizontal center.
     */
    /** Puts [position] first in view; the snap step after the next layout centres it. */
    fun scrollToCenter(position: Int) {
        if (position >= 0) {
            scrollToPositionWithOffset(position, 0)
        }
    }

    fun transformChildren() {
        val decreasingLimit =
            width / 2f * distanceFactor // 代表你可以滑出多远的范围
        var currMarginCorrection = 0f
        (0 until childCount).forEach { i ->
            val child = getChildAt(i)!!
            val childMid = (child.right + child.left) / 2f
            val appliedCurrentTransfromValue = (abs(childMid - width / 2f) /* 该中心点距离中间有多远  */ / decreasingLimit).coerceAtMost(1f) /* 最多1倍 */
            val scale = 1f - scaleDelta * appliedCurrentTransfromValue
            val alpha = 1f - alphaDelta * appliedCurrentTransfromValue

            val horizontalDirection = if (childMid > width / 2f) -1 else 1

            child.scaleX = scale  // 改变了本体大小
            child.scaleY = scale
            child.alpha = alpha

            child.translationX = horizontalDirection * child.width * (1 - scale) / 2.0f + currMarginCorrection

            child.translationY = -(child.height * (1 - scale) / 2.0f)
            if (horizontalDirection * child.width * (1 - scale) / 2.0f > 0 && i >= 1) {
                getChildAt(i - 1)!!.apply {
                    translationX += 2 * horizontalDirection * child.width * (1 - scale) / 2.0f
                }
                currMarginCorrection = 0f
            } else if (horizontalDirection * child.width * (1 - scale) / 2.0f < 0) {
                currMarginCorrection = horizontalDirection * child.width * (1 - scale) //= 负的多少 把它抵消掉
            }else {
                currMarginCorrection = 0f
            }
        }
    }

    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            transformChildren()
        }
        return scrolled
    }

    override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
        return (width / (1 - scaleDelta)).roundToInt()
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        transformChildren()
    }
}
