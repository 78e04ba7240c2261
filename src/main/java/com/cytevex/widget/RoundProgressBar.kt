/*
 * Draws a circular progress indicator in three layers: a background ring, then a progress arc or
 * filled sector, then a percentage label or a centre icon. Colours, sizes, styles and the initial
 * max are read once from XML attributes in init. Progress and max can change later through
 * synchronized accessors, and setting progress posts an invalidate. Each onDraw rebuilds the
 * picture from the current fields, reusing one shared Paint.
 */
package com.cytevex.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import coach.leap.fitness.home.workout.training.R

class RoundProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : View(context, attrs, 0) {

    /**
     * 画笔对象
     */
    private val paint: Paint = Paint()
    private val fillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var textFontId = -1

    /**
     * 圆环的颜色
     */
    var circeColor: Int = 0

    /**
     * 圆环进度的颜色
     */
    var circleProgressColor: Int = 0

    /**
     * 中间进度百分比的字符串的颜色
     */
    private var textColor: Int = 0

    /**
     * 中间进度百分比的字符串的字体大小
     */
    var textSize: Float = 0.toFloat()

    /**
     * 圆环的宽度
     */
    var roundWidth: Float = 0.toFloat()

    /**
     * 最大进度
     */
    private var max: Int = 0

    @Synchronized
    fun getMax(): Int = max

    @Synchronized
    fun setMax(max: Int) {
        // Zero is accepted, and the stroke arc then sweeps 0 degrees. Lowering max leaves the
        // current progress unchanged.
        if (max < 0) {
            throw IllegalArgumentException("max not less than 0")
        }
        this.max = max
    }

    /**
     * 当前进度
     */
    var progress: Int = 0
        @Synchronized get() = field
        @Synchronized set(progress) {
            var progress = progress
            // Negative values throw, and values above max are clamped, so with max 100, setting
            // 150 stores 100. postInvalidate lets callers set progress from any thread.
            if (progress < 0) {
                throw IllegalArgumentException("progress not less than 0")
            }
            if (progress > max) {
                progress = max
            }
            if (progress <= max) {
                field = progress
                postInvalidate()
            }

        }

    /**
     * 是否显示中间的进度
     */
    val textIsDisplayable: Boolean

    /**
     * 进度的风格，实心或者空心
     */
    val style: Int

    /**
     * 进度边缘线条端点风格，平头/圆头
     */
    val progressStyle: Int

    private var centerDrawable: Drawable? = null
    private var centerPadding: Int = 0


    init {

        val a = context.obtainStyledAttributes(
            attrs, R.styleable.ath5_roundProgressBar)

        circeColor = a.getColor(R.styleable.ath5_roundProgressBar_ath5_circle_color, Color.RED)
        circleProgressColor =
            a.getColor(R.styleable.ath5_roundProgressBar_ath5_circle_process_color, Color.GREEN)
        textColor = a.getColor(R.styleable.ath5_roundProgressBar_ath5_text_color, Color.GREEN)
        textSize = a.getDimension(R.styleable.ath5_roundProgressBar_ath5_text_size, 15f)
        textFontId = a.getResourceId(R.styleable.ath5_roundProgressBar_ath5_font, -1)
        roundWidth = a.getDimension(R.styleable.ath5_roundProgressBar_ath5_round_width, 5f)
        max = a.getInteger(R.styleable.ath5_roundProgressBar_ath5_max, 100)
        textIsDisplayable = a.getBoolean(R.styleable.ath5_roundProgressBar_ath5_text_display, true)
        centerDrawable = a.getDrawable(R.styleable.ath5_roundProgressBar_ath5_center_icon)
        centerPadding = a.getDimension(R.styleable.ath5_roundProgressBar_ath5_center_padding, 10f).toInt()

        style = a.getInt(R.styleable.ath5_roundProgressBar_ath5_style, 0)
        progressStyle = a.getInt(R.styleable.ath5_roundProgressBar_ath5_progress_width, 0)

        a.recycle()


    }


    /**
     * Only width is used, so both centre coordinates equal width/2. With width 200 and roundWidth
     * 20, centre is 100 and radius is 90, so the 20-pixel stroke spans 80 to 100 from the centre
     * and stays inside the view.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        /**
         * 画最外层的大圆环
         */
        //获取圆心的x坐标
        val centre = width / 2
        //圆环的半径
        val radius = (centre - roundWidth / 2).toInt()
        paint.color = circeColor //设置圆环的颜色
        paint.style = Paint.Style.STROKE //设置空心
        paint.strokeWidth = roundWidth //设置圆环的宽度
        paint.isAntiAlias = true  //消除锯齿
        canvas.drawCircle(centre.toFloat(), centre.toFloat(), radius.toFloat(), paint) //画出圆环


        paint.color = circleProgressColor
        if (progressStyle == 1) {
            paint.strokeCap = Paint.Cap.BUTT
        } else {
            paint.strokeCap = Paint.Cap.ROUND
        }
        /**
         * 画进度圆弧
         */
        if (style == STROKE) {
            val oval = RectF((centre - radius).toFloat(), (centre - radius).toFloat(),
                (centre + radius).toFloat(), (centre + radius).toFloat()) //用于定义的圆弧的形状和大小的界限
            paint.strokeWidth = roundWidth //设置圆环的宽度
            paint.style = Paint.Style.STROKE

            if (centerDrawable != null) {
                fillPaint.color = circleProgressColor
                fillPaint.style = Paint.Style.FILL
                val radiusFill = roundWidth / 2
                // With a centre icon, a dot half the ring width wide is drawn at the top of the
                // ring, where the arc starts, so the start point shows even at zero progress.
                canvas.drawCircle(centre.toFloat(), (centre - radius).toFloat(), radiusFill, fillPaint)
            }
            // The arc starts at -90 degrees (the top) and sweeps clockwise. Integer math gives
            // 360*25/100 = 90 degrees for progress 25, and the max > 0 check avoids dividing by
            // zero.
            canvas.drawArc(oval, -90f, if (max > 0) (360 * progress / max).toFloat() else 0f,
                false, paint)  //根据进度画圆弧
        } else if (style == FILL) { // 实心进度
            paint.style = Paint.Style.FILL
            // The bounds run from 0 to 2*centre, so the sector covers the ring area. With
            // useCenter true the arc becomes a pie slice, and nothing is drawn at zero progress.
            val oval2 =
                RectF((centre - centre).toFloat(), (centre - centre).toFloat(),
                    (centre + centre).toFloat(), (centre + centre).toFloat())
            paint.strokeWidth = roundWidth
            if (progress != 0) {
                canvas.drawArc(oval2, -90f, (360 * progress / max).toFloat(),
                    true, paint) // 根据进度画扇形
            }
        }

        /**
         * 画进度百分比
         */
        if (textIsDisplayable) {
            paint.style = Paint.Style.FILL
            paint.strokeWidth = 0f
            paint.color = textColor
            paint.textSize = textSize

            val fontTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
            paint.typeface = fontTypeface

            // Only a positive resource id replaces the default sans-serif face; -1 means no font
            // attribute was set.
            if (textFontId > 0)
                paint.typeface = ResourcesCompat.getFont(context, textFontId)

            // Progress 33 of 200 gives 16.5 and is truncated to 16.
            val percent = (progress.toFloat() / max.toFloat() * 100).toInt()  //中间的进度百分比，先转换成float在进行除法运算，不然都为0
            val textWidth = paint.measureText("$percent%") //测量文本的宽度
            if (centerDrawable != null) {
                // radius/1.414 is half the side of the square inscribed in the circle, so the icon
                // fits inside the ring. With centre 100, radius 90 and padding 10, the bounds run
                // from 47 to 153. The icon replaces the text and is drawn only while
                // textIsDisplayable is true.
                val l = centre - (radius / 1.414f).toInt() + centerPadding
                val t = centre - (radius / 1.414f).toInt() + centerPadding
                val r = centre + (radius / 1.414f).toInt() - centerPadding
                val b = centre + (radius / 1.414f).toInt() - centerPadding
                val drawable: Drawable? = centerDrawable
                drawable?.setBounds(l, t, r, b)
                drawable?.draw(canvas)
            } else {
                // The x value centres the measured text. Adding two fifths of the text size to
                // centre lowers the baseline so the glyphs sit roughly in the middle.
                canvas.drawText("$percent%", centre - textWidth / 2, textSize * 2 / 5 + centre.toFloat(), paint) //画出进度百分比

            }
        }
    }

    companion object {
        /**
         * These match the style attribute read in init, whose default of 0 selects STROKE.
         */
        val STROKE = 0
        val FILL = 1
    }
}
