/*
 * Draws a horizontal progress bar with the current value and unit above the end of the fill,
 * today's date under that label, and the start and end values with their labels below the bar.
 * Setting start, current, end or unitText reruns updateMetrics, which refreshes the paints, the
 * total content height and the fill width, then schedules a redraw. onMeasure takes the width from
 * the layout, recomputes the metrics and sets the height from them, so the fill width stays zero
 * until the view has been measured. onDraw moves a vertical cursor down through the same steps
 * that contentHeight adds up, drawing each row at the cursor's baseline.
 */
package com.zaldadex.daily.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import coach.leap.fitness.home.workout.training.R
import app.util3.ArgChecks

/**
 * 指示器样式的进度View
 */
class IndicatorProgressView(
    context: Context, attrs: AttributeSet?
) : View(context, attrs, 0) {

    /**
     *    底部进度条的高度
     */
    private var barHeight: Float

    /**
     * 当前值、开始值、结束值的字体资源
     */
    private val currentValueTypeface: Int

    /**
     * 当前值、开始值、结束值是否加粗
     */
    private val isCurrentValueBold: Boolean

    /**
     * 单位、日期、"开始"、"结束"的字体资源
     */
    private val labelTypeface: Int

    /**
     * View的背景色
     */
    var viewBackGroundColor: String? = ""
        get() {
            // A null or empty value is replaced and stored as fully transparent, so
            // Color.parseColor in onDraw always receives a parsable string.
            if (field == null || field == "") {
                field = "#00000000"
            }
            return field
        }

    /**
     * The paints are built lazily; updateMetrics sets their colors, sizes and typefaces, and
     * onDraw only changes alignment, shader and the bottom unit color.
     */
    private val topValuePaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }
    private val bottomTextPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }
    private val datePaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }
    private val unitPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }
    private val startEndValuePaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }
    private val progressPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }
    private val progressBgPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }
    private val bgPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }

    private val progressCirclePaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }

    /**
     * 当前距离顶部距离
     */
    private var cursorY = 0F
    /**
     * 进度值宽度
     */
    private var progressWidth = 0F
    /**
     * start - end 所占的比例
     */
    private var progressFraction = 0F
    /**
     * view的宽度
     */
    private var viewWidth: Int = 0

    /**
     * These defaults are never visible, because init always overwrites both labels with the
     * attribute value or with "Starting" and "End".
     */
    private var startLabel = "Max"

    private var endLabel = "Min"

    private val density by lazy {
        context.resources.displayMetrics.density
    }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndicatorProgressView)
        // Attributes are read by raw index, so each index must match the position of that
        // attribute in the IndicatorProgressView styleable; the bar height defaults to 7dp.
        barHeight = typedArray.getDimension(3, 7F.toPxF)
        startLabel = typedArray.getString(4) ?: "Starting"
        endLabel = typedArray.getString(2) ?: "End"
        currentValueTypeface = typedArray.getResourceId(1, -1)
        isCurrentValueBold = typedArray.getBoolean(0, false)
        labelTypeface = typedArray.getResourceId(5, -1)
        typedArray.recycle()

        // Software rendering lets the shadow layer on the progress circle, which is a shape rather
        // than text, actually appear.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        progressCirclePaint.apply {
            // Shadow blur radius of 6dp, offset 3dp right and 3dp down.
            setShadowLayer(
                6F.toPxF, 3F.toPxF, 3F.toPxF,
                ContextCompat.getColor(context, R.color.weight_indicator_progress_circle_shadow_color)
            )
            color = ContextCompat.getColor(context, R.color.weight_indicator_progress_circle_color)
            style = Paint.Style.FILL
        }
    }

    /**
     * Negative values throw IllegalArgumentException before the field changes; postInvalidate lets
     * these setters be called off the UI thread.
     */
    var start = 0F
        @Synchronized set(value) {
            require(value >= 0) { "progress not less than 0" }
            field = value
            updateMetrics()
            postInvalidate()
        }
    var current = 0F
        @Synchronized set(value) {
            require(value >= 0) { "progress not less than 0" }
            field = value
            updateMetrics()
            postInvalidate()
        }
    var end = 100F
        @Synchronized set(value) {
            require(value >= 0) { "progress not less than 0" }
            field = value
            updateMetrics()
            postInvalidate()
        }

    /**
     * No range check here; the new unit changes the label widths that onDraw measures.
     */
    var unitText = "kg"
        set(value) {
            field = value
            updateMetrics()
            postInvalidate()
        }


    /**
     * Total drawn height; it is also used as the measured height and as the height of the
     * background rectangle.
     */
    private var contentHeight = 0F

    /**
     * Resets the cursor, reapplies the paint styles and recomputes contentHeight, progressFraction
     * and progressWidth from start, current, end and viewWidth.
     */
    private fun updateMetrics() {

        cursorY = 0F

        topValuePaint.apply {
            color = ContextCompat.getColor(context, R.color.weight_indicator_digital_color)
            textSize = 22F.toPxF
            // A missing attribute gives -1, so only a real font resource id replaces the default
            // typeface.
            if (currentValueTypeface > 0) {
                typeface = if (isCurrentValueBold) {
                    Typeface.create(ResourcesCompat.getFont(context, currentValueTypeface), Typeface.BOLD)
                } else {
                    ResourcesCompat.getFont(context, currentValueTypeface)
                }
            }
            style = Paint.Style.FILL_AND_STROKE
            isDither = true
        }


        unitPaint.apply {
            color = ContextCompat.getColor(context, R.color.weight_indicator_top_unit_color)
            textSize = 14F.toPxF
            if (labelTypeface > 0) {
                typeface = ResourcesCompat.getFont(context, labelTypeface)
            }
        }

        datePaint.apply {
            color = ContextCompat.getColor(context, R.color.weight_indicator_date_color)
            textSize = 14F.toPxF
            if (labelTypeface > 0) {
                typeface = ResourcesCompat.getFont(context, labelTypeface)
            }
        }

        bottomTextPaint.apply {
            color = ContextCompat.getColor(context, R.color.weight_indicator_text_color)
            textSize = 14F.toPxF
            if (labelTypeface > 0) {
                typeface = ResourcesCompat.getFont(context, labelTypeface)
            }
        }

        startEndValuePaint.apply {
            color = ContextCompat.getColor(context, R.color.weight_indicator_digital_color)
            textSize = 16F.toPxF
            if (currentValueTypeface > 0) {
                typeface = if (isCurrentValueBold) {
                    Typeface.create(ResourcesCompat.getFont(context, currentValueTypeface), Typeface.BOLD)
                } else {
                    ResourcesCompat.getFont(context, currentValueTypeface)
                }
            }
        }

        // Each row here must match a cursorY step in onDraw: top value, date plus a 15dp gap, bar
        // plus a 5dp gap, then the value row and the label row, each with its descent, or text
        // would be clipped or extra space left.
        contentHeight = 0F
        contentHeight += topValuePaint.fontSpacing
        contentHeight += datePaint.fontSpacing + 15F.toPxF
        contentHeight += barHeight + 5F.toPxF
        contentHeight += startEndValuePaint.fontSpacing + startEndValuePaint.descent()
        contentHeight += bottomTextPaint.fontSpacing + bottomTextPaint.descent()

        // Ascending range, clamped to 0..1; for example start 0, end 100, current 25 gives 0.25.
        progressFraction = if (end - start > 0) {
            if (current < start) {
                0F
            } else if (current > end) {
                1F
            } else {
                (current - start) / (end - start)
            }
        } else if (start - end > 0) {
            if (current > start) {
                0F
            } else if (current < end) {
                1F
            } else {
                (start - current) / (start - end)
            }
        } else {
            // When start equals end, the bar is shown full.
            1F
        }

        // Fill length inside the side padding; for example viewWidth 1080 at density 3 gives a
        // padding of 72.5, a track of 935 and, at 0.25, a fill of 233.75.
        progressWidth = (viewWidth - padding * 2) * progressFraction

    }

    /**
     * Converts dp to pixels as a Float; the added 0.5 is kept, so 7dp at density 3 becomes 21.5.
     */
    private val Float.toPxF: Float
        get() = this * density + 0.5f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Falls back to the current laid-out width when the measured width is zero.
        viewWidth = measuredWidth
        if (viewWidth == 0) {
            viewWidth = width
        }

        updateMetrics()

        // The height spec is ignored; the height comes from the content, truncated by toInt, with
        // 1 added to cover the lost fraction.
        setMeasuredDimension(viewWidth, contentHeight.toInt() + 1)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // bg
        bgPaint.color = Color.parseColor(viewBackGroundColor)
        canvas.drawRect(
            0F,
            0F,
            viewWidth.toFloat(),
            contentHeight,
            bgPaint
        )

        /**
         * top value
         */

        cursorY = topValuePaint.fontSpacing

        // The top label is the current value, a 5dp gap and the unit, centered on the fill end at
        // topBaseOffset, measured from positionX.
        val topBaseX1 = topValuePaint.measureText(current.toString())
        val topBaseX2 = unitPaint.measureText(unitText)
        val topBaseWidth = topBaseX1 + topBaseX2 + 5F.toPxF
        var topBaseOffset = progressWidth

        // Clamps the label at the left so it does not start before the track; for example a fill
        // of 10 with a label width of 100 moves the center to 50.
        if (topBaseOffset - topBaseWidth / 2f < 0) {
            topBaseOffset = topBaseWidth / 2f
        }

        // Clamps the label at the right so its right edge does not pass the track end.
        if (topBaseWidth / 2f + topBaseOffset > viewWidth - padding * 2) {
            topBaseOffset = viewWidth - padding * 2 - topBaseWidth / 2f
        }

        canvas.drawText(
            current.toString(),
            positionX + topBaseOffset - topBaseWidth / 2f,
            cursorY,
            topValuePaint
        )

        unitPaint.textAlign = Paint.Align.LEFT
        canvas.drawText(
            unitText,
            positionX + topBaseOffset - topBaseWidth / 2f + topBaseX1 + 5F.toPxF,
            cursorY,
            unitPaint
        )

        /**
         * date
         */

        cursorY += datePaint.fontSpacing
        // The date is centered on the same offset as the value label above it and is reformatted
        // from the clock on every draw.
        val date = ArgChecks.formatDate(System.currentTimeMillis())
        canvas.drawText(
            date,
            positionX + topBaseOffset - datePaint.measureText(date) / 2f,
            cursorY,
            datePaint
        )

        /**
         * progress bg
         */

        cursorY += 15F.toPxF

        progressBgPaint.apply {
            color = ContextCompat.getColor(context, R.color.weight_indicator_progress_empty_color)
            style = Paint.Style.FILL
            strokeCap = Paint.Cap.ROUND
        }
        // The full track runs from the left padding to the right padding, and a corner radius of
        // half the bar height gives it round ends.
        val progressBgRec = RectF(
            positionX,
            cursorY,
            viewWidth - padding,
            cursorY + barHeight
        )
        canvas.drawRoundRect(
            progressBgRec,
            barHeight / 2f,
            barHeight / 2f,
            progressBgPaint
        )

        /**
         * progress
         */

        progressPaint.style = Paint.Style.FILL
        progressPaint.strokeCap = Paint.Cap.ROUND
        val progressRec = RectF(
            positionX,
            cursorY,
            positionX + progressWidth,
            cursorY + barHeight
        )
        // The gradient is rebuilt on each draw so that it spans exactly the current fill, from the
        // start color to the end color.
        progressPaint.shader = LinearGradient(
            progressRec.left,
            progressRec.top,
            progressRec.right,
            progressRec.top,
            ContextCompat.getColor(context, R.color.weight_indicator_progress_start_color),
            ContextCompat.getColor(context, R.color.weight_indicator_progress_end_color),
            Shader.TileMode.CLAMP
        )
        canvas.drawRoundRect(
            progressRec,
            barHeight / 2f,
            barHeight / 2f,
            progressPaint
        )
        // The knob sits at the right end of the fill, vertically centered on the bar, with a
        // radius of 8dp and the shadow set up in init.
        canvas.drawCircle(
            progressRec.right,
            progressRec.centerY(),
            8F.toPxF,
            progressCirclePaint
        )

        /**
         * bottom text
         */

        cursorY += barHeight + 5F.toPxF + startEndValuePaint.fontSpacing
        startEndValuePaint.textAlign = Paint.Align.LEFT
        canvas.drawText(start.toString(), positionX, cursorY, startEndValuePaint)
        // Switches the unit paint to the bottom color; the next updateMetrics sets it back to the
        // top color.
        unitPaint.color = ContextCompat.getColor(context, R.color.weight_indicator_bottom_unit_color)
        unitPaint.textAlign = Paint.Align.LEFT
        startEndValuePaint.textAlign = Paint.Align.LEFT
        canvas.drawText(
            unitText, positionX + startEndValuePaint.measureText(start.toString()) + 5F.toPxF,
            cursorY, unitPaint
        )
        // The end value is drawn right-aligned, ending 5dp left of the right-aligned unit, so the
        // pair ends at the right padding.
        startEndValuePaint.textAlign = Paint.Align.RIGHT
        unitPaint.textAlign = Paint.Align.RIGHT
        canvas.drawText(unitText, viewWidth - padding, cursorY, unitPaint)
        canvas.drawText(
            end.toString(),
            viewWidth - padding - unitPaint.measureText(unitText) - 5F.toPxF,
            cursorY, startEndValuePaint
        )


        // Moves down by the value row's descent and one line of the label paint, the same amount
        // added to contentHeight.
        cursorY += startEndValuePaint.descent() + bottomTextPaint.fontSpacing
        bottomTextPaint.textAlign = Paint.Align.LEFT
        canvas.drawText(startLabel, positionX, cursorY, bottomTextPaint)
        bottomTextPaint.textAlign = Paint.Align.RIGHT
        canvas.drawText(endLabel, viewWidth - padding, cursorY, bottomTextPaint)

    }

    /**
     * Side padding of 24dp, used on both ends of the track and text rows.
     */
    private val padding: Float by lazy {
        24F.toPxF
    }

    /**
     * Left edge of all content, always equal to the padding.
     */
    private val positionX: Float by lazy {
        padding
    }
}
