package coach.leap.fitness.home.workout.training.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * Guide step strip: count dots in a row, radiusSpace apart and centred, the selected one filled.
 * The first and last dots carry a label underneath, an optional label sits above. A new selection,
 * by a tap or set, is told to the listener, which also learns the selection it joins.
 */
class TabStripView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    private val density = resources.displayMetrics.density
    private var count = 0
    private var radiusSpace = (60 * density).toInt()
    private var selectPosition = -1
    private var first = ""
    private var last = ""
    private var top = ""
    private var listener: ((Int) -> Unit)? = null

    /** Label size in pixels. */
    var textSize: Int = (14 * resources.displayMetrics.scaledDensity).toInt()

    val defaultTextSize: Float
        get() = textSize.toFloat()

    val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textAlign = Paint.Align.CENTER
        textSize = this@TabStripView.textSize.toFloat()
    }

    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }
    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(47, 107, 255) }

    val firstText: String
        get() = first

    val lastText: String
        get() = last

    fun setFirstText(text: String) {
        first = text
        invalidate()
    }

    fun setLastText(text: String) {
        last = text
        invalidate()
    }

    fun setTopText(text: String) {
        top = text
        invalidate()
    }

    fun setTextTypeFace(typeface: Typeface) {
        textPaint.typeface = typeface
        invalidate()
    }

    fun setRadiusSpace(space: Int) {
        radiusSpace = space
        invalidate()
    }

    fun setCount(count: Int) {
        this.count = count
        invalidate()
    }

    fun setSelectPosition(position: Int) {
        if (position == selectPosition) return
        selectPosition = position
        invalidate()
        listener?.invoke(position)
    }

    fun setOnSelectedListener(listener: (Int) -> Unit) {
        this.listener = listener
        if (selectPosition >= 0) listener(selectPosition)
    }

    private fun dotX(index: Int): Float = width / 2f + (index - (count - 1) / 2f) * radiusSpace

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && count > 0) {
            var nearest = 0
            for (i in 0 until count) {
                if (abs(dotX(i) - event.x) < abs(dotX(nearest) - event.x)) nearest = i
            }
            setSelectPosition(nearest)
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (count <= 0) return
        textPaint.textSize = textSize.toFloat()
        val cy = height / 2f
        val radius = 6 * density
        if (count > 1) canvas.drawLine(dotX(0), cy, dotX(count - 1), cy, dotPaint)
        for (i in 0 until count) {
            canvas.drawCircle(dotX(i), cy, if (i == selectPosition) radius * 1.5f else radius,
                if (i == selectPosition) selectedPaint else dotPaint)
        }
        val below = cy + radius * 2 + textPaint.textSize
        canvas.drawText(first, dotX(0), below, textPaint)
        if (count > 1) canvas.drawText(last, dotX(count - 1), below, textPaint)
        if (top.isNotEmpty() && selectPosition in 0 until count) {
            canvas.drawText(top, dotX(selectPosition), cy - radius * 3, textPaint)
        }
    }
}
