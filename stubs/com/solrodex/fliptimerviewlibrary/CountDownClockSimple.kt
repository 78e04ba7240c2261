// Stands for CountDownClockSimple of the FlipTimerView library (JitPack, not served by the registry):
// the plain variant of CountDownClock, hours : minutes : seconds without the flip animation, that
// runs its own timer: startCountDown begins it, resetCountdownTimer stops it.
package com.solrodex.fliptimerviewlibrary

import android.content.Context
import android.graphics.Typeface
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

class CountDownClockSimple @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private var countDownTimer: CountDownTimer? = null
    private var countdownListener: CountDownClock.CountdownCallBack? = null
    private val text = TextView(context).apply { textSize = 16f }

    init {
        gravity = Gravity.CENTER
        addView(text)
        setCountDownTime(0L)
    }

    /** Counts down from the given time; a time of zero or less shows 00:00:00 and runs no timer. */
    fun startCountDown(timeToNextEvent: Long) {
        countDownTimer?.cancel()
        countDownTimer = null
        setCountDownTime(timeToNextEvent)
        if (timeToNextEvent <= 0L) return
        countDownTimer = object : CountDownTimer(timeToNextEvent, 1000L) {
            override fun onTick(millisUntilFinished: Long) = setCountDownTime(millisUntilFinished)

            override fun onFinish() {
                setCountDownTime(0L)
                countdownListener?.countdownFinished()
            }
        }.start()
    }

    fun resetCountdownTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
        setCountDownTime(0L)
    }

    fun setCountdownListener(listener: CountDownClock.CountdownCallBack?) {
        countdownListener = listener
    }

    fun setCustomTypeface(typeface: Typeface) {
        text.typeface = typeface
    }

    private fun setCountDownTime(millisUntilFinished: Long) {
        val total = (millisUntilFinished / 1000).coerceAtLeast(0L)
        text.text = String.format("%02d:%02d:%02d", total / 3600, total % 3600 / 60, total % 60)
    }
}
