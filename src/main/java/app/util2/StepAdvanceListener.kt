/*
 * Moves the runner to its next index, passes the step on to the runner's listener, then posts the
 * following step.
 */
package app.util2

class StepAdvanceListener(
    val progressRunner: SequentialProgressRunner
) : SequentialProgressRunner.StepListener {

    override fun onStep(step: Int) {
        progressRunner.currentIndex++
        progressRunner.listener?.onStep(step)
        progressRunner.postNextStep()
    }
}
