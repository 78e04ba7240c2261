package app.util2

import android.animation.ValueAnimator

/**
 * One step of a SequentialProgressRunner: moves the bar from one value to the next, reports the
 * step to the listener, then posts the following step.
 */
class DelayedStepRunnable(
    private val runner: SequentialProgressRunner,
    private val from: Int,
    private val to: Int
) : Runnable {
    override fun run() {
        ValueAnimator.ofInt(from, to).apply {
            duration = runner.intervalMs
            addUpdateListener { runner.progressBar.progress = it.animatedValue as Int }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    runner.listener?.onStep(to)
                    runner.currentIndex++
                    runner.postNextStep()
                }
            })
            start()
        }
    }
}
