/*
 * Reacts to metrics callbacks for a BodyPart session. A logged event is always written to the log,
 * but any state change happens only when the callback id matches the session's current id. A
 * matching logged event or expiry marks the session completed and refreshes it. A matching
 * detailed event turns its progress into a percentage and notifies the session's listener.
 */
package app.util2

import android.app.Activity
import app.billing.FeatureFlags
import logging.Logger
import app.tracking.MetricsListener
import video.ActionVideoChecker
import app.workout2.LogFormatter

class WorkoutRestListener(val session: BodyPart) : MetricsListener {
    override fun onEventLogged(id: Long, message: String?) {
        Logger.instance.log(LogFormatter.format("bC0edg5kU29VZUdyI3JaLQ==", "E9SdXA7W", StringBuilder(), message))

        // Callbacks for any other id are ignored
        if (id != session.currentId()) return

        session.downloaded = true
        session.completed = true
        session.update()
    }

    override fun onEventDetailed(id: Long, message: String, extra: String, progress: Int, max: Int) {
        if (id != session.currentId()) return

        val activity = session.activity as Activity
        // UI-facing updates are skipped once the hosting activity is finishing or destroyed.
        if (!activity.isFinishing && !activity.isDestroyed) {
            try {
                // Integer percentage: progress 30 of max 120 gives 3000 / 120 = 25.
                session.restProgress = progress * 100 / max
                Logger.instance.log(com.google.gson.internal.g_2.c("FC1GcAVvIHIXcwktIWkpZSU9", "TC9kwGAK") + session.restProgress + "|" + session.progressText())
                session.listener?.onProgressChanged(session.currentId())
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    override fun onEventExpired(id: Long) {
        if (id == session.currentId()) {
            // On expiry the session stores a video check result instead of being marked
            // downloaded.
            session.checkResult = ActionVideoChecker.check(session.activity, session.actionType(), FeatureFlags.current())
            session.completed = true
            session.update()
        }
    }
}
