/*
 * Handles metrics callbacks for a BodyPart session without checking the callback id. A logged
 * event marks the session downloaded but failed. Expiry resets the session and marks it failed. A
 * detailed event records a download percentage and notifies the session's listener.
 */
package app.util2

import android.app.Activity
import logging.Logger
import app.tracking.MetricsListener
import app.workout2.LogFormatter

class WorkoutStepListener(val session: BodyPart) : MetricsListener {
    override fun onEventLogged(id: Long, message: String?) {
        Logger.instance.log(LogFormatter.format("bC0ebghyW2EZIFR1KGkYIAdyJW9KLS0=", "e5RDVqWj", StringBuilder(), message))

        session.downloaded = true
        session.failed = true
        session.update()
    }

    override fun onEventDetailed(id: Long, message: String, extra: String, progress: Int, max: Int) {
        val activity = session.activity as Activity
        // Progress is dropped once the activity is finishing or destroyed.
        if (!activity.isFinishing && !activity.isDestroyed) {
            try {
                // Percentage by integer division: 45 of 60 gives 4500 / 60 = 75.
                session.downloadProgress = progress * 100 / max
                Logger.instance.log(com.google.gson.internal.g_2.c("Zy0acBpvKnIXcwktOW8/bStsPQ==", "4ZJ7hMyk") + session.restProgress + "|" + session.progressText())
                session.listener?.onProgressChanged(session.currentId())
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    override fun onEventExpired(id: Long) {
        session.reset()
        session.failed = true
        session.update()
    }
}
