/*
 * Image button that repeats a callback while it is held down. A long click hands the button to
 * LongPressStarter. RepeatRunnable polls isPressed and sends a message to ClickHandler on every
 * fifth pass, and the handler then calls repeatListener. setLongClickRepeatListener sets both the
 * listener and the 100 ms period the loop paces itself by.
 */
package com.zaldadex.workout.mytraining.widget

import android.content.Context
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import g7.LongPressStarter
import java.lang.ref.WeakReference

class LongPressButton(context: Context, attrs: AttributeSet) :
    AppCompatImageView(context, attrs) {

    var repeatListener: RepeatListener? = null
    var repeatDelay: Long = 0
    private val handler = ClickHandler(this)
    fun setLongClickRepeatListener(listener: RepeatListener) {
        repeatListener = listener
        repeatDelay = 100
    }

    inner class RepeatRunnable : Runnable {

        var pressCount = 0

        override fun run() {
            while (isPressed) {
                // Sleeping repeatDelay/5 per pass and sending a message on every fifth pass spaces
                // the callbacks about repeatDelay apart. With 100, each pass sleeps 20 ms and a
                // callback fires roughly every 100 ms.
                if (++pressCount % 5 == 0) {
                    handler.sendEmptyMessage(1)
                }
                SystemClock.sleep(repeatDelay / 5)
            }
        }
    }

    /**
     * Handler() binds to the looper of the thread that constructs it. The weak reference lets the
     * button be collected while messages are still pending; once it is gone, those messages do
     * nothing.
     */
    class ClickHandler(view: LongPressButton) : Handler() {
        private val buttonRef: WeakReference<LongPressButton> = WeakReference(view)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val view = buttonRef.get()
            view?.run {
                repeatListener?.onRepeat()
            }
        }
    }

    fun interface RepeatListener {
        fun onRepeat()
    }

    init {
        setOnLongClickListener(LongPressStarter(this))
    }
}
