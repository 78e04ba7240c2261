package app.common

import android.view.View
import app.fitness.helper.FitnessHelper
import app.tracking.MetricsListener
import app.util2.SyncService

/** A click listener that ignores repeated taps within 600 ms. */
fun View.clickWithDebounce(action: () -> Unit) {
    // 600 is the debounce window in milliseconds.
    FitnessHelper.setClickListenerWithTrigger(this, 600L, { action() }, 1)
}

/**
 * Downloads the action videos of a workout day ([source] = workout id and day), reporting to
 * [callback]; [key] names the card's download session and [config] whether the batch may use
 * mobile data (always allowed here).
 */
fun downloadWorkoutFiles(key: Long, source: Pair<Long, Int>, config: Boolean, callback: MetricsListener) {
    // The context comes from AppContextHolder rather than from this view, so the download does not
    // depend on the card's screen.
    SyncService.downloadWorkout(core.AppContextHolder.getAppContext(), source.first, source.second, callback)
}
