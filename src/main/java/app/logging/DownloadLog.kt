package app.logging

import android.util.Log
import explore.items.WorkoutDataManager

/** Logging and event tracking of the resource downloads. */
private const val TAG = "WorkoutDownloader"

fun String.logInfo() {
    Log.i(TAG, this)
}

fun String.logWarn() {
    Log.w(TAG, this)
}

fun String.logError() {
    Log.e(TAG, this)
}

/**
 * throwable may be null, and then only the message is logged.
 */
fun String.logException(throwable: Throwable?) {
    Log.e(TAG, this, throwable)
}

/** Tracks an event with its value; dropped when no event sink is set. */
fun String.trackEvent(value: String) {
    // With cacheConfig null the event is dropped without any log line.
    WorkoutDataManager.cacheConfig?.reportMessage(this, value)
}

/** Reports an exception; dropped when no event sink is set. */
fun send(throwable: Throwable?) {
    // A null throwable is ignored, so callers can pass a cause that may be missing.
    if (throwable != null) {
        WorkoutDataManager.cacheConfig?.reportThrowable(throwable)
    }
}
