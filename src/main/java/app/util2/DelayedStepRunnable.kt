package app.util2

import android.animation.ValueAnimator

/**
 * One step of a SequentialProgressRunner: moves the bar from one value to the next. The last
 * END_STEP points run through ProgressStartListener's slower end animation, which then reports the
 * step through StepAdvanceListener (index, listener, next step).
 */
class DelayedStepRunnable(
    private val runner: SequentialProgressRunner,
    private val from: Int,
    private val to: Int
) : Runnable {
    override fun run() {
        // The animation stops at to - END_STEP, a value it reaches only on its last frame, so the
        // end animation starts once.
        ValueAnimator.ofInt(from, to - END_STEP).apply {
            // Every step lasts the runner's interval, whatever the distance from from to to.
            duration = runner.intervalMs
            addUpdateListener(ProgressStartListener(runner, to, END_STEP, StepAdvanceListener(runner)))
            start()
        }
    }

    companion object {
        /**
         * For example, with to 40 this animation runs to 35 and the end animation covers 35 to 40.
         * A to below from + 5 makes it run backwards.
         */
        private const val END_STEP = 5
    }
}
