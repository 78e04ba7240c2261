package extensions

import android.view.View
import app.view.DebouncedClickListener

/**
 * Sets a click listener that drops a click coming within [time] ms of the previous one on the
 * same view (600 ms unless given).
 */
fun <T : View> T.setClickListenerWithTrigger(time: Long = 600L, block: (T) -> Unit) {
    // The listener gets no interval argument; the interval travels as this tag.
    setTag(1123461123, time)
    setOnClickListener(DebouncedClickListener(this, block))
}
