// Stands for Konfetti's ParticleSystem builder: colours, shapes, sizes, a direction and speed range
// (angle: radians from doubleMean to boxedDoubleMean, speed from floatDeviation to
// boxedFloatDeviation), an emitting area (position: x from floatMean to boxedFloatMean, y from
// floatDeviation to boxedFloatDeviation) and a lifetime; emit(count, ms) spreads count pieces
// over ms on its view.
package confetti

import noise.DoubleSampler
import noise.FloatSampler
import particles.ConfettiShape
import particles.ConfettiSize
import particles.ConfettiTiming
import java.util.Random
import kotlin.math.cos
import kotlin.math.sin

class ConfettiBuilder(private val view: ConfettiView) {
    private val random = Random()

    @JvmField
    var colors: IntArray = intArrayOf(0xFFFFC107.toInt())

    @JvmField
    val angle = DoubleSampler(random)

    @JvmField
    val position = FloatSampler(random)

    @JvmField
    val timing = ConfettiTiming()

    private val shapes = ArrayList<ConfettiShape>()
    private val sizes = ArrayList<ConfettiSize>()
    private var total = 0
    private var emitted = 0
    private var startTime = 0L
    private var emitMs = 0L

    fun addShapes(vararg shapes: ConfettiShape): ConfettiBuilder {
        this.shapes.addAll(shapes)
        return this
    }

    fun addSizes(vararg sizes: ConfettiSize): ConfettiBuilder {
        this.sizes.addAll(sizes)
        return this
    }

    /** Emits [count] pieces spread over [durationMs]. */
    fun emit(count: Int, durationMs: Long) {
        total = count
        emitted = 0
        emitMs = durationMs
        startTime = System.currentTimeMillis()
        view.start(this)
    }

    fun isDone(now: Long): Boolean = emitted >= total

    /** Adds the pieces due by [now]. */
    fun update(now: Long) {
        val due = if (emitMs <= 0L) total else (total * (now - startTime) / emitMs).toInt().coerceAtMost(total)
        while (emitted < due) {
            view.add(newPiece())
            emitted++
        }
    }

    private fun between(a: Float, b: Float) = a + random.nextFloat() * (b - a)

    private fun newPiece(): ConfettiView.Piece {
        val density = view.resources.displayMetrics.density
        val size = if (sizes.isEmpty()) ConfettiSize(8, 5f) else sizes[random.nextInt(sizes.size)]
        val a = angle.doubleMean + random.nextDouble() * ((angle.boxedDoubleMean ?: angle.doubleMean) - angle.doubleMean)
        val speed = between(angle.floatDeviation, angle.boxedFloatDeviation ?: angle.floatDeviation)
        return ConfettiView.Piece(
            x = between(position.floatMean, position.boxedFloatMean ?: position.floatMean),
            y = between(position.floatDeviation, position.boxedFloatDeviation ?: position.floatDeviation),
            vx = (cos(a) * speed).toFloat(),
            vy = (sin(a) * speed).toFloat(),
            sizePx = size.sizeDp * density,
            mass = size.mass,
            color = colors[random.nextInt(colors.size)],
            shape = if (shapes.isEmpty()) ConfettiShape.RECT else shapes[random.nextInt(shapes.size)],
            lifeMs = if (timing.duration > 0) timing.duration else 2000L,
            fadeOut = timing.enabled,
        )
    }
}
