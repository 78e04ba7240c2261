package coach.leap.fitness.home.workout.training.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.ui.IntCallback
import display.DensityUtils

/**
 * Fitness-level picker: a row of itemCount bars, each taller than the one before (the bar's tag is
 * its index). Tapping a bar selects that level and tells the listener.
 */
class LevelChooseView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    @JvmField
    var itemCount = 6

    /** Leaves room above and below the bars (style 1). */
    @JvmField
    var paddingEnabled = false

    private var selectedPosition = DEFAULT_VALUE
    private var listener: IntCallback? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.BOTTOM
        for (i in 0 until itemCount) {
            val bar = FrameLayout(context)
            bar.tag = i
            bar.setBackgroundColor(0xFFDDDDDD.toInt())
            bar.setOnClickListener { select(i) }
            val params = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
            if (i > 0) params.marginStart = DensityUtils.dpToPx(context, 8f)
            addView(bar, params)
        }
        showSelection()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val top = if (paddingEnabled) DensityUtils.dpToPx(context, 36f) else 0
        val bottom = if (paddingEnabled) DensityUtils.dpToPx(context, 17f) else 0
        val base = h / itemCount
        val step = (h - top - bottom - base) / itemCount
        post {
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                val index = child.tag as? Int ?: continue
                child.layoutParams = child.layoutParams.apply { height = base + index * step + bottom }
            }
        }
    }

    fun setListener(listener: IntCallback) {
        this.listener = listener
    }

    fun setStyle(style: Int) {
        paddingEnabled = style == 1
        requestLayout()
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        showSelection()
    }

    private fun select(position: Int) {
        setSelectedPosition(position)
        listener?.onValueChanged(position)
    }

    private fun showSelection() {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.isSelected = child.tag == selectedPosition
            child.setBackgroundColor(if (child.isSelected) 0xFF2F6BFF.toInt() else 0xFFDDDDDD.toInt())
        }
    }
}
