/*
 * Draws a horizontal BMI scale with six rounded gradient segments, threshold labels under them, a
 * row with a colored dot and the category text, and a rounded marker above the bar that shows the
 * formatted value. Setting BMIValue formats the text, picks the category index, and asks for a new
 * layout and a redraw. onMeasure splits the width into segment bounds, sets up the text paints and
 * computes the height. onDraw reads those bounds, paints and sizes, so it relies on a measure pass
 * having run first. The color and size properties treat null, an empty string or zero as unset and
 * fall back to a default.
 */
package com.cytevex.widget.bmi

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import coach.leap.fitness.home.workout.training.R
import utils.DensityUtils
import java.math.BigDecimal

class BMIView : View {

    /**
     * These are the texts for values below 15 and above 40. The constructor replaces these English
     * defaults with string resources.
     */
    private var veryUnderweightLabel = "Very severely underweight"
    private var veryObeseLabel = "Very severely obese"
    /**
     * There is one label for each stateIndex from 0 to 5, matching the six segments.
     */
    private val stateLabels = arrayOf(
        "Severely underweight",
        "Underweight",
        "healthy weight",
        "Overweight",
        "Moderately obese",
        "Severely obese"
    )

    /**
     * Segment i covers thresholds[i] to thresholds[i+1]. The BMIValue setter uses entries 1 to 5
     * to pick stateIndex, and onDraw uses both ends of a segment to place the marker.
     */
    private val thresholds = floatArrayOf(15f, 16f, 18.5f, 25f, 30f, 35f, 40f)
    /**
     * These are printed in order under the bar: the first on the bar's left edge, the middle five
     * in the gaps, and the last on the right edge.
     */
    private val xLabels = arrayOf("15", "16", "18.5", "25", "30", "35", "40")

    // Start and end color of the gradient for each segment
    private val colorsLazy = lazy {
        // Entries 2i and 2i+1 belong to segment i, so the twelve values serve six segments. The
        // dot in the category row reuses the pair of the current stateIndex.
        intArrayOf(
            Color.parseColor("#4A90E2"), Color.parseColor("#5AA0F0"),
            Color.parseColor("#5AC8FA"), Color.parseColor("#6FD3FF"),
            Color.parseColor("#4CD964"), Color.parseColor("#7AE582"),
            Color.parseColor("#FFCC00"), Color.parseColor("#FFD84D"),
            Color.parseColor("#FF9500"), Color.parseColor("#FFAA33"),
            Color.parseColor("#FF3B30"), Color.parseColor("#FF5E55")
        )
    }
    /**
     * Holds the left x of segment i at 2i and its right x at 2i+1. onMeasure writes these values,
     * and all of them are zero until the first measure pass.
     */
    private val segmentBounds = FloatArray(12)

    /**
     * Only positive resource ids are applied as the typeface of the paints.
     */
    var textFontId = -1
    /**
     * The setter builds the text, so this must be set before BMIValue for the chosen precision to
     * take effect.
     */
    var bmiValueAccuracy = 1
    private val densityLazy = lazy { context.resources.displayMetrics.density }

    var BMIValue = 0f
        set(value) {
            field = value
            // With bmiValueAccuracy 1, a value of 22.46 is rounded half up to "22.5".
            val bigDecimal = BigDecimal(value.toDouble())
            bmiText = bigDecimal.setScale(bmiValueAccuracy, BigDecimal.ROUND_HALF_UP).toString()
            val s = field
            // Upper bounds are exclusive, so 15.9 gives 0, 16 gives 1 and 24.99 gives 2. Anything
            // from 35 up, including values above 40, gives 5, and values below 15 also give 0.
            stateIndex = when {
                s < thresholds[1] -> 0
                s < thresholds[2] -> 1
                s < thresholds[3] -> 2
                s < thresholds[4] -> 3
                s < thresholds[5] -> 4
                else -> 5
            }

            // A new layout is needed because onMeasure adds the category row only for a positive
            // value. postInvalidate allows the setter to be called off the main thread.
            requestLayout()
            postInvalidate()
        }


    private var blankWidth = 0f
    private val segmentCount = 6
    var blankPercent = 0.009f
    var colorRectHeightDp = 12f

    /**
     * Parsed with Color.parseColor in onMeasure. A null or empty value is replaced by the fallback
     * and stored back, so later reads return the fallback.
     */
    var xCoordinateColor: String? = ""
        get() {
            if (field == null || field == "") {
                field = "#8D9AA9"
            }
            return field
        }
    /**
     * Pixel size where zero means unset. On first read it becomes 12dp scaled by density, for
     * example 24px at density 2. Setting it to zero again restores the default.
     */
    var xCoordinateSize = 0f
        get() {
            if (field == 0f) {
                field = density * 12
            }
            return field
        }
    private var bmiText = "0"
    private var cursorY = 0f
    private var colorRectHeight = 0f

    private var stateIndex = 0
    /**
     * This size is also applied to the marker text in onDraw.
     */
    var stateTextSize = 0f
        get() {
            if (field == 0f) {
                field = density * 14
            }
            return field
        }

    var unitTextColor: String? = ""
        get() {
            if (field == null || field == "") {
                field = "#796145"
            }
            return field
        }
    var unitTextSize = 0f
        get() {
            if (field == 0f) {
                field = density * 16
            }
            return field
        }
    var rulerColor: String? = ""
        get() {
            if (field == null || field == "") {
                field = "#3B3B3B"
            }
            return field
        }
    var rulerValueTextSize = 0f
        get() {
            if (field == 0f) {
                field = density * 16
            }
            return field
        }

    private var viewWidth = 0
    var viewBackGroundColor: String? = ""
        get() {
            if (field == null || field == "") {
                field = "#00000000"
            }
            return field
        }
    /**
     * Read only by rulerEndY in onMeasure, where it can add extra height.
     */
    var rulerOffsetHeight = 0f
        get() {
            if (field == 0f) {
                field = density * 2
            }
            return field
        }

    private var totalHeight = 0f
    private var rulerWidth = 0f
    private var savedCursorY = 0f

    /**
     * Styleable entries are read by index, with 1 as the font resource and 0 as the decimal
     * places. The typed array is recycled once both are read, and then the labels are swapped for
     * string resources.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        context.obtainStyledAttributes(attrs, R.styleable.BMIView).apply {
            textFontId = getResourceId(1, -1)
            bmiValueAccuracy = getInt(0, 1)
            recycle()
        }
        veryUnderweightLabel = context.getString(R.string.bmi_very_severely_underweight)
        stateLabels[0] = context.getString(R.string.bmi_severely_underweight)
        stateLabels[1] = context.getString(R.string.bmi_underweight)
        stateLabels[2] = context.getString(R.string.bmi_healthy_weight)
        stateLabels[3] = context.getString(R.string.bmi_overweight)
        stateLabels[4] = context.getString(R.string.bmi_moderately_obese)
        stateLabels[5] = context.getString(R.string.bmi_severely_obese)
        veryObeseLabel = context.getString(R.string.bmi_very_severely_obese)
    }


    /**
     * Converts 4dp to pixels on first read and caches it, treating zero as not yet computed.
     */
    private val rulerWidthGetter: Float
        get() {
            if (rulerWidth == 0f) {
                rulerWidth = 4 * (density)
            }
            return rulerWidth
        }

    /**
     * The display density is read from resources once through densityLazy.
     */
    val density: Float
        get() = densityLazy.value.toFloat()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        bgPaint.color = Color.parseColor(viewBackGroundColor)
        // Fills the full measured width and height before the bar, labels and marker are drawn.
        canvas.drawRect(0f, 0f, viewWidth.toFloat(), this.totalHeight, bgPaint)
        cursorY = savedCursorY
        // The bar starts 26dp down, the same offset onMeasure adds first, which leaves room for
        // the 20dp marker drawn at the top.
        cursorY = DensityUtils.dpToPx(this, 15f + 11f)
        for (i: Int in 0 until segmentCount) {
            renderPaint.style = Paint.Style.FILL
            renderPaint.color = colors[i]
            val rectF =
                RectF(
                    segmentBounds[2 * i],
                    cursorY,
                    segmentBounds[2 * i + 1],
                    this.cursorY + colorRectHeight
                )

            // The shader overrides the plain color, so each segment fades from its start color to
            // its end color across its own width. A corner radius of half the height makes both
            // ends fully round.
            renderPaint.shader = LinearGradient(
                rectF.left,
                rectF.top,
                rectF.right,
                rectF.top,
                colors[2 * i],
                colors[2 * i + 1],
                Shader.TileMode.CLAMP
            )
            canvas.drawRoundRect(rectF, rectF.height() / 2, rectF.height() / 2, renderPaint)
        }


        cursorY += colorRectHeight
        cursorY += xPaint.fontSpacing + DensityUtils.dpToPx(this, 8f)
        // Label 0 is drawn left-aligned on the bar's left edge. Labels 1 to 5 are centered in the
        // gap before segment i, half a gap left of its start.
        for (i in 0 until segmentCount) {

            if (i == 0) {
                xPaint.textAlign = Paint.Align.LEFT
                canvas.drawText(
                    xLabels[i],
                    segmentBounds[2 * i],
                    cursorY,
                    xPaint
                )
                continue
            } else {
                xPaint.textAlign = Paint.Align.CENTER
                canvas.drawText(
                    xLabels[i],
                    (segmentBounds[2 * i] - blankWidth / 2),
                    cursorY,
                    xPaint
                )
            }
        }

        // The seventh label is drawn outside the loop, right-aligned on the end of the last
        // segment.
        xPaint.textAlign = Paint.Align.RIGHT
        canvas.drawText(
            xLabels[xLabels.size - 1],
            segmentBounds[segmentBounds.size - 1],
            cursorY,
            xPaint
        )


        cursorY += xPaint.descent() + DensityUtils.dpToPx(this, 15f)
        if (BMIValue > 0f) {

            circlePaint.style = Paint.Style.FILL
            // The dot's diameter is the font spacing minus descent, and its left edge sits at x 0.
            // The category text starts 5dp to the right of the dot.
            val radio = statePaint.fontSpacing - statePaint.descent()
            val cx = radio / 2
            val cy = cursorY + statePaint.descent() + statePaint.fontSpacing / 2

            val shader = LinearGradient(
                0f, cy, 2 * cx, cy,
                colors[2 * stateIndex], colors[2 * stateIndex + 1],
                Shader.TileMode.CLAMP
            )
            circlePaint.shader = shader
            canvas.drawCircle(cx, cy, cx, circlePaint)
            cursorY += statePaint.fontSpacing
            statePaint.color = ContextCompat.getColor(
                context,
                R.color.bmi_health_text_color
            )
            // Values under 15 and over 40 get the outer labels even though stateIndex is 0 or 5
            // for them. A value of exactly 40 still reads stateLabels[5].
            if (BMIValue != 0f) {
                when {
                    BMIValue < 15 -> {
                        canvas.drawText(
                            veryUnderweightLabel,
                            cx * 2 + DensityUtils.dpToPx(this, 5f),
                            cursorY,
                            statePaint
                        )
                    }

                    BMIValue > 40 -> {
                        canvas.drawText(
                            veryObeseLabel,
                            cx * 2 + DensityUtils.dpToPx(this, 5f),
                            cursorY,
                            statePaint
                        )

                    }

                    else -> {
                        canvas.drawText(
                            stateLabels[stateIndex],
                            cx * 2 + DensityUtils.dpToPx(this, 5f),
                            cursorY,
                            statePaint
                        )
                    }
                }
            }

            // The marker is drawn from y 0, above the bar, regardless of where the rows above
            // ended.
            cursorY = 0f
            markerPaint.style = Paint.Style.FILL_AND_STROKE
            markerPaint.isDither = true
            markerPaint.textSize = stateTextSize
            if (textFontId > 0) {
                markerPaint.typeface = ResourcesCompat.getFont(context, textFontId)
            }
            markerPaint.color = Color.parseColor("#58606B")
            var x: Float
            var isLeft = 0
            // Outside 15 to 40 the marker goes to an edge, and isLeft chooses a side pointer.
            // Inside that range x is interpolated within segment stateIndex. For example, 22 gives
            // stateIndex 2 and t = (22 - 18.5) / 6.5 ≈ 0.54, so x lies 54% along the third
            // segment.
            if (BMIValue < thresholds[0]) {
                x = 0f
                isLeft = -1
            } else if (BMIValue > thresholds[thresholds.size - 1]) {
                x = viewWidth.toFloat()
                isLeft = 1
            } else {

                val t =
                    (BMIValue - thresholds[stateIndex]) / (thresholds[stateIndex + 1] - thresholds[stateIndex])
                x =
                    segmentBounds[2 * stateIndex] + (segmentBounds[2 * stateIndex + 1] - segmentBounds[2 * stateIndex]) * t


            }


            // With an 18dp arrowWidth, the caps have a 9dp radius, the body is 18dp tall, and the
            // pointer reaches 2dp below it, giving a pillHeight of 20dp. The straight part is the
            // text width minus 5dp, so the pill is 13dp wider than the text.
            val arrowWidth = DensityUtils.dpToPx(this, 18f)
            val arrowHeight = arrowWidth / 2
            val wedge = DensityUtils.dpToPx(this, 4f)
            val bmiTextWidth = markerPaint.measureText(bmiText)
            val textWidth = bmiTextWidth - (DensityUtils.dpToPx(this, 5f))
            val pillWidth = arrowHeight + textWidth + arrowHeight
            val halfWedge = wedge / 2
            val pillHeight = arrowWidth + halfWedge

            var markLeft = x - pillWidth / 2

            // Keep the marker inside the colored bar
            if (markLeft < segmentBounds[0]) {
                // segmentBounds[0] is always 0, so this pins the pill to the left edge.
                markLeft = 0f
            }

            // The six weights add up to 1 of the width left after the gaps, so the last bound
            // equals the view width and the pill ends at the right edge.
            if (markLeft > segmentBounds[segmentBounds.size - 1] - pillWidth) {
                markLeft = segmentBounds[segmentBounds.size - 1] - pillWidth
            }

            // This is the square bounding the left cap's circle, 2*arrowHeight on each side, at
            // the top of the view.
            val arrowRect = RectF(markLeft, 0f, markLeft + 2 * arrowHeight, 2 * arrowHeight)
            val arrowPath = Path()
            // The pointer sits at the left edge, the right edge or under the center of the pill
            when (isLeft) {
                -1 -> {
                    // Left pointer: a quarter arc runs from the top to the left middle, and then a
                    // tail reaches the bottom-left corner 2dp below the body and returns.
                    arrowPath.arcTo(arrowRect, 270F, -90F, false)
                    arrowPath.lineTo(markLeft + pillWidth / 2 - halfWedge, 2 * arrowHeight)
                    arrowPath.lineTo(markLeft, 2 * arrowHeight + halfWedge)
                    arrowPath.lineTo(markLeft, arrowHeight)
                    arrowPath.lineTo(markLeft + pillWidth / 2 - halfWedge, 2 * arrowHeight)
                }

                1 -> {
                    // Right pointer: the full left cap and the bottom edge lead to a tail that
                    // reaches past the right end before returning.
                    arrowPath.arcTo(arrowRect, 270F, -180F, false)
                    arrowPath.lineTo(markLeft + arrowHeight + textWidth, 2 * arrowHeight)
                    arrowPath.lineTo(
                        markLeft + pillWidth,
                        2 * arrowHeight + halfWedge
                    )
                    arrowPath.lineTo(
                        markLeft + pillWidth + halfWedge,
                        arrowHeight
                    )
                    arrowPath.lineTo(markLeft + arrowHeight + textWidth, 2 * arrowHeight)
                }

                else -> {
                    // Centered case: the full left cap is followed by a bottom edge with a notch
                    // 4dp wide and 2dp deep under the pill's middle.
                    arrowPath.arcTo(arrowRect, 270F, -180F, false)
                    arrowPath.lineTo(markLeft + pillWidth / 2 - halfWedge, 2 * arrowHeight)
                    arrowPath.lineTo(markLeft + pillWidth / 2, 2 * arrowHeight + halfWedge)
                    arrowPath.lineTo(markLeft + pillWidth / 2 + halfWedge, 2 * arrowHeight)
                    arrowPath.lineTo(markLeft + arrowHeight + textWidth, 2 * arrowHeight)
                }
            }

            // The right cap is a half circle centered at the end of the straight part, swept from
            // bottom round to top.
            arrowPath.arcTo(
                RectF(
                    markLeft + arrowHeight + textWidth - arrowHeight, 0f,
                    markLeft + arrowHeight + textWidth + arrowHeight, 2 * arrowHeight
                ), 90F, -180F, false
            )

            // The top edge returns to the start, and filling the path closes it.
            arrowPath.lineTo(markLeft + arrowHeight, 0f)
            canvas.drawPath(arrowPath, markerPaint)

            val fontMetrics = markerPaint.fontMetricsInt
            // Centers the text in the 18dp body. Half of the body height minus the text height
            // (descent minus ascent), minus the negative ascent, gives the baseline.
            val baseline =
                ((pillHeight - halfWedge - fontMetrics.descent + fontMetrics.ascent) / 2 - fontMetrics.ascent).toFloat()
            markerPaint.color = Color.parseColor("#FFFFFF")
            canvas.drawText(
                bmiText,
                markLeft + pillWidth / 2 - bmiTextWidth / 2,
                baseline,
                markerPaint
            )
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Falls back to the current width when measuring gives zero.
        viewWidth = this.measuredWidth
        if (viewWidth == 0) {
            viewWidth = this.width
        }
        val weights = FloatArray(6)
        val segmentWidths = FloatArray(6)
        // Width left for the six segments after the five gaps
        val remaining = 1f - 5 * blankPercent

        // The weights 2/27, 3/27, 7/27 and three times 5/27 sum to 1. At a width of 1000 with
        // blankPercent 0.009, the gaps are 9px and the segments are about 70.7, 106.1 and 247.6px,
        // then 176.9px three times, ending at 1000.
        weights[0] = (2f / 27) * remaining
        weights[1] = (1f / 9) * remaining
        weights[2] = (7f / 27) * remaining
        weights[3] = (5f / 27) * remaining
        weights[4] = weights[3]
        weights[5] = weights[3]

        for (i in 0 until 6) {
            segmentWidths[i] = viewWidth * weights[i]
        }

        colorRectHeight = DensityUtils.dpToPx(this, colorRectHeightDp)
        blankWidth = viewWidth * blankPercent

        var cursorX = 0f
        for (i in 0 until 6) {
            // Each segment starts where the previous one ended plus one gap.
            segmentBounds[2 * i] = cursorX
            segmentBounds[2 * i + 1] = segmentWidths[i] + cursorX
            cursorX += segmentWidths[i] + blankWidth
        }

        cursorY = 0f
        // Paint sizes and colors are set here, so changes to those properties take effect at the
        // next measure pass.
        unitPaint.isAntiAlias = true
        unitPaint.color = Color.parseColor(unitTextColor)
        unitPaint.textSize = unitTextSize

        xPaint.isAntiAlias = true
        xPaint.color = Color.parseColor(xCoordinateColor)
        xPaint.textSize = xCoordinateSize
        if (textFontId > 0) {
            xPaint.typeface = ResourcesCompat.getFont(context, textFontId)
        }

        statePaint.isAntiAlias = true
        statePaint.textSize = stateTextSize
        if (textFontId > 0) {
            statePaint.typeface = ResourcesCompat.getFont(context, textFontId)
        }

        rulerPaint.isAntiAlias = true
        rulerPaint.typeface = Typeface.DEFAULT_BOLD
        rulerPaint.color = Color.parseColor(rulerColor)
        rulerPaint.textSize = rulerValueTextSize


        // The height sums the 26dp top offset, the bar, 8dp and one label line, mirroring the
        // cursorY steps in onDraw.
        totalHeight = DensityUtils.dpToPx(this, 26f)
        val cursorY1 = totalHeight
        val len = cursorY1 + unitPaint.descent()


        totalHeight += colorRectHeight
        totalHeight += DensityUtils.dpToPx(this, 8f)
        totalHeight += xPaint.fontSpacing

        // The category row is added only for a positive value, matching the check in onDraw.
        if (BMIValue > 0) {
            totalHeight += xPaint.descent() + statePaint.fontSpacing + statePaint.descent() +
                DensityUtils.dpToPx(this, 20f)
        }
        val rulerEndY =
            rulerOffsetHeight + rulerPaint.descent() + rulerPaint.fontSpacing - rulerPaint.descent()

        // Extra height is added only when rulerEndY passes len, and that excess is kept as
        // savedCursorY.
        if (rulerEndY > len) {
            totalHeight += (rulerEndY - len)
            cursorY = (rulerEndY - len)
        }
        savedCursorY = cursorY
        // The added 1 covers the fraction lost when totalHeight is truncated to Int.
        setMeasuredDimension(viewWidth, totalHeight.toInt() + 1)

    }

    /**
     * Paints are created on first use. onMeasure configures most of them, and onDraw sets up the
     * circle and marker paints itself.
     */
    private val xPaint: Paint by lazy { Paint() }
    private val unitPaint: Paint by lazy { Paint() }
    private val statePaint: Paint by lazy { Paint() }
    private val circlePaint: Paint by lazy { Paint() }
    private val rulerPaint: Paint by lazy { Paint() }
    private val bgPaint: Paint by lazy { Paint() }
    private val renderPaint: Paint by lazy { Paint() }
    private val markerPaint: Paint by lazy { Paint() }
    /**
     * Returns the twelve gradient colors, which are parsed on first access.
     */
    private val colors: IntArray
        get() = colorsLazy.value
}
