/*
 * Singleton registry of download callbacks: URL-keyed lists of LogSink and task-id-keyed
 * MetricsListener, both held in lazily created insertion-ordered maps. Its methods synchronize on
 * the instance, which BatchDownloadManager also locks around its own taskListeners access.
 */
package app.download2

import app.tracking.LogSink
import app.tracking.MetricsListener
import app.util.AppUtils
import java.util.LinkedHashMap

class DownloadCallbackRegistry {

    @Synchronized
    fun removeUrl(url: String) {
        urlCallbacks.remove(url)
    }

    @Synchronized
    fun notifyFailure(taskId: Long, error: String) {
        // The task's listener stays registered after a failure is reported.
        val listener = taskListeners[taskId]
        listener?.onEventLogged(taskId, error)
    }

    @Synchronized
    fun notifyComplete(url: String, fileName: String, error: String?) {
        // Once its sinks are notified the URL's entry is removed; a null error reaches them as an
        // empty string.
        val callbacks = AppUtils.getListenersForKey(url, urlCallbacks)
        if (callbacks != null) {
            for (cb in callbacks) {
                cb?.logTagged(url, fileName, error ?: "")
            }
            removeUrl(url)
        }
    }

    @Synchronized
    fun notifySuccess(url: String, fileName: String) {
        val callbacks = AppUtils.getListenersForKey(url, urlCallbacks)
        if (callbacks != null) {
            for (cb in callbacks) {
                cb?.logInfo(url, fileName)
            }
            removeUrl(url)
        }
    }

    private val urlCallbacksLazy = lazy { LinkedHashMap<String, ArrayList<LogSink>>() }
    val urlCallbacks: MutableMap<String, ArrayList<LogSink>> by urlCallbacksLazy

    private val taskListenersLazy = lazy { LinkedHashMap<Long, MetricsListener>() }
    val taskListeners: MutableMap<Long, MetricsListener> by taskListenersLazy

    companion object {
        @JvmField
        val instance = DownloadCallbackRegistry()
    }
}
