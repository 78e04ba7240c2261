package coach.leap.fitness.home.workout.training.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A small bar chart of the seven days of a week (first day of the week on the left), with a dashed
 * target line when a target above zero is set. The daily tab's workout and calories charts draw
 * through it.
 */
open class DailyWeekBarsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** The seven day values; fewer values leave the missing days empty. */
    var values: List<Float> = emptyList()
        private set
    var target: Float = 0f
        private set

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF3D7BF7") }
    private val emptyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFE8ECF3") }
    private val targetPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FFFFA000")
        strokeWidth = 2f
    }

    fun setData(values: List<Float>, target: Float) {
        this.values = ArrayList(values)
        this.target = target
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val minH = (120 * resources.displayMetrics.density).toInt()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(measuredWidth, minH)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width.toFloat()
        val h = height.toFloat()
        if (w <= 0f || h <= 0f) return
        val max = maxOf(target, values.maxOrNull() ?: 0f, 1f)
        val slot = w / 7f
        val barW = slot * 0.5f
        for (i in 0 until 7) {
            val left = i * slot + (slot - barW) / 2f
            canvas.drawRect(left, 0f, left + barW, h, emptyPaint)
            val v = values.getOrNull(i) ?: 0f
            if (v > 0f) {
                canvas.drawRect(left, h - h * (v / max), left + barW, h, barPaint)
            }
        }
        if (target > 0f) {
            val y = h - h * (target / max)
            canvas.drawLine(0f, y, w, y, targetPaint)
        }
    }
}
