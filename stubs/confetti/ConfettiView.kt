// Stands for Konfetti's KonfettiView: a transparent view that draws the falling confetti pieces
// its builders emit, moving them each frame until they have all died.
package confetti

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import particles.ConfettiShape

class ConfettiView(context: Context) : View(context) {

    class Piece(
        @JvmField var x: Float,
        @JvmField var y: Float,
        @JvmField var vx: Float,
        @JvmField var vy: Float,
        @JvmField val sizePx: Float,
        @JvmField val mass: Float,
        @JvmField val color: Int,
        @JvmField val shape: ConfettiShape,
        @JvmField val lifeMs: Long,
        @JvmField val fadeOut: Boolean,
    ) {
        @JvmField
        var ageMs = 0L
    }

    private val pieces = ArrayList<Piece>()
    private val builders = ArrayList<ConfettiBuilder>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var lastFrame = 0L

    /** Pieces alive now. */
    val pieceCount: Int
        get() = pieces.size

    fun start(builder: ConfettiBuilder) {
        builders.add(builder)
        lastFrame = 0L
        invalidate()
    }

    fun add(piece: Piece) {
        pieces.add(piece)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val now = System.currentTimeMillis()
        val dt = if (lastFrame == 0L) 16L else (now - lastFrame).coerceIn(0L, 100L)
        lastFrame = now
        builders.forEach { it.update(now) }
        builders.removeAll { it.isDone(now) }
        val it = pieces.iterator()
        while (it.hasNext()) {
            val p = it.next()
            p.ageMs += dt
            p.vy += 0.02f * p.mass * dt
            p.x += p.vx * dt / 16f
            p.y += p.vy * dt / 16f
            if (p.ageMs >= p.lifeMs || p.y > height + p.sizePx) {
                it.remove()
                continue
            }
            paint.color = p.color
            paint.alpha = if (p.fadeOut) (255 * (1f - p.ageMs.toFloat() / p.lifeMs)).toInt().coerceIn(0, 255) else 255
            if (p.shape == ConfettiShape.CIRCLE) {
                canvas.drawCircle(p.x, p.y, p.sizePx / 2, paint)
            } else {
                canvas.drawRect(p.x, p.y, p.x + p.sizePx, p.y + p.sizePx, paint)
            }
        }
        if (pieces.isNotEmpty() || builders.isNotEmpty()) {
            postInvalidateOnAnimation()
        } else {
            lastFrame = 0L
        }
    }
}
