/*
 * Drives a flip clock from an Android CountDownTimer. Each tick pushes the remaining time to the
 * clock and fires the about-to-finish callback once per run, and finishing fires the finished
 * callback.
 */
package app.timer

import android.os.CountDownTimer
import com.solrodex.fliptimerviewlibrary.CountDownClock
import kotlin.jvm.internal.Ref

class ClockCountDownTimer(
    millisInFuture: Long,
    val clock: CountDownClock,
    val state: Ref.BooleanRef,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onFinish() {
        // The shared flag is reset here so that the next run can warn again.
        state.element = false
        clock.countdownListener?.countdownFinished()
    }

    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates, so 3999 ms gives 3. With a threshold of 3, the warning fires
        // as soon as less than 4 seconds remain.
        val second = millisUntilFinished / 1000
        if (second <= clock.almostFinishedCallbackTimeInSeconds) {
            if (!state.element) {
                state.element = true
                clock.countdownListener?.countdownAboutToFinish()
            }
        }
        clock.setCountDownTime(millisUntilFinished)
    }
}
