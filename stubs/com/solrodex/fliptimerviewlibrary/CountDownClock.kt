// Stands for CountDownClock of the FlipTimerView library (JitPack, not served by the registry): a
// countdown shown as hours : minutes : seconds. The digits are set without the flip animation.
// A CountDownTimer the caller makes (app.timer.ClockCountDownTimer) drives it through
// setCountDownTime and tells countdownListener.
package com.solrodex.fliptimerviewlibrary

import android.content.Context
import android.graphics.Typeface
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

class CountDownClock @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /** Told when the countdown is about to end and when it has ended. */
    interface CountdownCallBack {
        fun countdownAboutToFinish()
        fun countdownFinished()
    }

    /** The timer that drives the clock; the caller cancels it before starting another. */
    @JvmField
    var countDownTimer: CountDownTimer? = null

    @JvmField
    var countdownListener: CountdownCallBack? = null

    @JvmField
    var countdownTickInterval: Long = 1000L

    /** Seconds left at which countdownAboutToFinish is told. */
    @JvmField
    var almostFinishedCallbackTimeInSeconds: Int = 5

    private val hours = digitView()
    private val firstColon = colonView()
    private val minutes = digitView()
    private val secondColon = colonView()
    private val seconds = digitView()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        addView(hours)
        addView(firstColon)
        addView(minutes)
        addView(secondColon)
        addView(seconds)
        setCountDownTime(0L)
    }

    private fun digitView() = TextView(context).apply { textSize = 20f }

    private fun colonView() = TextView(context).apply {
        textSize = 20f
        text = ":"
    }

    /** Shows the time left, in whole seconds rounded down; nothing below zero. */
    fun setCountDownTime(millisUntilFinished: Long) {
        val total = (millisUntilFinished / 1000).coerceAtLeast(0L)
        hours.text = String.format("%02d", total / 3600)
        minutes.text = String.format("%02d", total % 3600 / 60)
        seconds.text = String.format("%02d", total % 60)
    }

    fun setCountdownListener(listener: CountdownCallBack?) {
        countdownListener = listener
    }

    fun setCustomTypeface(typeface: Typeface) {
        hours.typeface = typeface
        minutes.typeface = typeface
        seconds.typeface = typeface
    }

    /** The typeface of the separators between the digit pairs. */
    fun setTagTypeface(typeface: Typeface) {
        firstColon.typeface = typeface
        secondColon.typeface = typeface
    }
}
