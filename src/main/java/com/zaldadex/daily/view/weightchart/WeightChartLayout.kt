package com.zaldadex.daily.view.weightchart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.health.WeightInfoStore
import com.zaldadex.workout.health.UserWeightInfo

/**
 * Weight chart of the weight record screen: the recorded weights (WeightInfoStore) of the 30 days
 * up to the chosen day, drawn as a line with a dot per record.
 */
class WeightChartLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /** Weights shown, oldest first. */
    var points: List<UserWeightInfo> = emptyList()
        private set

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF5722")
        strokeWidth = 4f
        style = Paint.Style.STROKE
    }
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF5722") }

    /**
     * Loads the weights of the 30 days ending on [day] (start of a day in ms); 0 means today.
     */
    fun setChartData(day: Long) {
        // Adding a day takes in the whole chosen day: the window is [day - 29 days, day + 1 day).
        val end = (if (day > 0) day else System.currentTimeMillis()) + DAY_MS
        val start = end - 30 * DAY_MS
        // until leaves the end out, so a record at the next day's start is not shown.
        points = WeightInfoStore.getWeights().filter { it.date in start until end }.sortedBy { it.date }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn without records or before the view has a size.
        if (points.isEmpty() || width == 0 || height == 0) return
        val min = points.minOf { it.weight }
        val max = points.maxOf { it.weight }
        // With all weights equal the range is 1, so there is no division by zero and every dot
        // sits on the bottom line.
        val range = if (max > min) max - min else 1.0
        val pad = 16f
        // A single record is drawn at the left padding.
        val stepX = if (points.size > 1) (width - 2 * pad) / (points.size - 1) else 0f
        var lastX = 0f
        var lastY = 0f
        points.forEachIndexed { i, p ->
            val x = pad + i * stepX
            // Heavier is higher: min 60, max 70, weight 65 and height 216 give y = 216 - 16 - 0.5
            // * 184 = 108.
            val y = (height - pad - ((p.weight - min) / range) * (height - 2 * pad)).toFloat()
            // The line starts from the second record, joined to the one before.
            if (i > 0) canvas.drawLine(lastX, lastY, x, y, linePaint)
            canvas.drawCircle(x, y, 6f, dotPaint)
            lastX = x
            lastY = y
        }
    }

    companion object {
        private const val DAY_MS = 24 * 60 * 60 * 1000L
    }
}
