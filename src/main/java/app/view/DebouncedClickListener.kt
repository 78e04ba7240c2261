/*
 * Wraps a click callback so that it runs only when at least the interval has passed since the
 * previous click, keeping the timing in view tags.
 */
package app.view

import android.view.View

// View tag keys: time of the last accepted click and an optional per-view interval, both in ms
private const val LAST_CLICK_TIME_KEY = 1123460103
private const val INTERVAL_KEY = 1123461123

class DebouncedClickListener<T : View>(
        private val view: T,
        private val listener: (view: T) -> Unit
) : View.OnClickListener {

    override fun onClick(target: View?) {
        val now = System.currentTimeMillis()
        // With no stored time, -601 lets the first click pass the default 600 ms interval. Both
        // tags must hold Long values; an Int throws ClassCastException.
        val lastClick = if (view.getTag(LAST_CLICK_TIME_KEY) != null) view.getTag(LAST_CLICK_TIME_KEY) as Long else -601L
        val debouncedInterval = if (view.getTag(INTERVAL_KEY) != null) view.getTag(INTERVAL_KEY) as Long
                else 600L
        val isDebounced = now - lastClick >= debouncedInterval

        // The time is stored even for rejected clicks, so steady tapping keeps extending the wait:
        // for clicks at 0, 400 and 800 ms, only the first runs.
        view.setTag(LAST_CLICK_TIME_KEY, now)

        if (isDebounced) {
            @Suppress("UNCHECKED_CAST")
            this.listener(target as T)
        }
    }
}
