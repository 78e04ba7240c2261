package com.jcminarro.roundkornerlayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Stands for RoundKornerLayout's RoundKornerFrameLayout (com.jcminarro:RoundKornerLayout, not in the
 * registry): a FrameLayout whose content is clipped to rounded corners.
 */
open class RoundKornerFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var cornerRadius: Float = 8f * context.resources.displayMetrics.density
        set(value) {
            field = value
            invalidate()
        }

    private val path = Path()

    override fun dispatchDraw(canvas: Canvas) {
        path.reset()
        path.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), cornerRadius, cornerRadius, Path.Direction.CW)
        val save = canvas.save()
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(save)
    }
}
