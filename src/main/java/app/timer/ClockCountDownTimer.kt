package app.timer

import android.os.CountDownTimer
import com.solrodex.fliptimerviewlibrary.CountDownClock

/**
 * Drives a CountDownClock: shows the time left each tick, tells its listener once when
 * almostFinishedCallbackTimeInSeconds are left and again when the time is up.
 */
class ClockCountDownTimer(
    millisInFuture: Long,
    private val clock: CountDownClock,
    interval: Long
) : CountDownTimer(millisInFuture, interval) {

    private var aboutToFinishTold = false

    override fun onTick(millisUntilFinished: Long) {
        clock.setCountDownTime(millisUntilFinished)
        if (!aboutToFinishTold && millisUntilFinished / 1000 <= clock.almostFinishedCallbackTimeInSeconds) {
            aboutToFinishTold = true
            clock.countdownListener?.countdownAboutToFinish()
        }
    }

    override fun onFinish() {
        clock.setCountDownTime(0L)
        clock.countdownListener?.countdownFinished()
    }
}
