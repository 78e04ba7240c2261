package coach.leap.fitness.home.workout.training.view

import android.animation.FloatEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import app.listener2.ViewAnimationListener

/**
 * Draws fading, growing copies of a child's background behind it (the buy button's pulse on the
 * premium screen). The animator's value is the time in ms within one round; ViewAnimationListener
 * (kind 2) updates each pulse from it.
 */
class PulseLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** How a round looks: start alpha 0.9 fading to 0, scale 1 growing to the target scale. */
    class Config {
        @JvmField var startAlpha = 0.9f
        @JvmField var endAlpha = 0f
    }

    class Options {
        /** Pulses per round. */
        @JvmField var count = 1
        /** Length of one round in ms. */
        @JvmField var duration = 1500L
    }

    class Pulse(@JvmField val startTime: Long, @JvmField val endTime: Long) {
        @JvmField val evaluator = FloatEvaluator()
        @JvmField var alpha = 0.9f
        @JvmField var scaleX = 1.0f
        @JvmField var scaleY = 1.0f
    }

    @JvmField val config = Config()
    @JvmField val pulseOptions = Options()
    @JvmField var pulses: MutableList<Pulse> = ArrayList()
    @JvmField var pulseView: View? = null
    @JvmField var targetScaleX = 1.3f
    @JvmField var targetScaleY = 1.6f
    private var animator: ValueAnimator? = null

    init {
        setWillNotDraw(false)
        clipChildren = false
    }

    /** Starts pulsing [view] (a direct child with a background), count pulses a round, over and over. */
    fun startPulse(view: View) {
        pulseView = view
        animator?.cancel()
        val count = pulseOptions.count.coerceAtLeast(1)
        val duration = pulseOptions.duration
        val step = duration / (count + 1)
        pulses = (0 until count).map { Pulse(it * step, it * step + step * 2) }.toMutableList()
        animator = ValueAnimator.ofInt(0, duration.toInt()).apply {
            this.duration = duration
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener(ViewAnimationListener(this@PulseLayout, 2))
            start()
        }
    }

    fun stopPulse() {
        animator?.cancel()
        animator = null
        pulses.clear()
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        val view = pulseView
        val background = view?.background
        if (view != null && background != null) {
            for (pulse in pulses) {
                if (pulse.alpha <= 0f) continue
                val save = canvas.save()
                canvas.translate(view.left.toFloat(), view.top.toFloat())
                canvas.scale(pulse.scaleX, pulse.scaleY, view.width / 2f, view.height / 2f)
                val old = background.alpha
                background.alpha = (pulse.alpha * 255).toInt()
                background.setBounds(0, 0, view.width, view.height)
                background.draw(canvas)
                background.alpha = old
                canvas.restoreToCount(save)
            }
        }
        super.dispatchDraw(canvas)
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    companion object {
        @JvmField
        val DEFAULT_STATE = 0
    }
}
