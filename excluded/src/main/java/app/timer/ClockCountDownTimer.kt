package app.timer

import android.os.CountDownTimer
import com.solrodex.fliptimerviewlibrary.CountDownClock
import reflect.kotlin.q_2

class ClockCountDownTimer(
    millisInFuture: Long,
    val clock: CountDownClock,
    val state: q_2,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onFinish() {
        // Clearing the flag lets the next run of this state trigger the warning callback again.
        state.n = false
        clock.o?.a()
    }

    override fun onTick(millisUntilFinished: Long) {
        // Whole seconds left, rounded down; 4999 ms gives 4.
        val second = millisUntilFinished / 1000
        if (second <= clock.q) {
            // The flag makes the warning callback fire at most once per run, not on every tick
            // inside the threshold.
            if (!state.n) {
                state.n = true
                clock.o?.b()
            }
        }
        // The display is updated on every tick, including ticks inside the warning window.
        CountDownClock.b(clock, millisUntilFinished)
    }
}
