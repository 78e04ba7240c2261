/*
 * Steps through a list of progress values one at a time, posting a delayed runnable on the
 * progress bar for each pair of previous and current values.
 */
package app.util2

import com.cytevex.widget.RoundProgressBar as MyRoundProgressBar

class SequentialProgressRunner(
    val progressBar: MyRoundProgressBar,
    val intervalMs: Long,
    val steps: List<Int>,
    val totalDuration: Int,
    val listener: StepListener?
) {

    interface StepListener {
        fun onStep(step: Int)
    }

    var currentIndex = 0

    fun postNextStep() {
        if (steps.isEmpty()) return
        if (currentIndex >= steps.size) return

        // The first step starts from 0, so steps [30, 70] post (0, 30) and then (30, 70).
        val prev = if (currentIndex != 0) steps[currentIndex - 1] else 0
        val current = steps[currentIndex]

        progressBar.postDelayed(DelayedStepRunnable(this, prev, current), 800)
    }
}
