/*
 * Runs a batch of downloads as one task keyed by a task id and reports progress and completion
 * through DownloadCallbackRegistry. startBatch filters out empty and fully cached batches,
 * registers the caller's MetricsListener, refuses a task id that is already running, removes
 * duplicate URLs, and merges one download per request into a single subscription. Per-result
 * callbacks update atomic counters and, once every request is accounted for, report success or
 * failure and clear the task from taskMap. The registry's monitor guards listener access, and its
 * own synchronized methods can be called inside those blocks because the lock is reentrant.
 */
package app.download2

import android.annotation.SuppressLint
import androidx.fragment.app.g_2
import app.errors.CancelException
import app.errors.SkipException
import app.download4.DownloadRequest
import app.download4.DownloadResult
import app.tracking.MetricsListener
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import logging.LocaleUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class BatchDownloadManager private constructor() : g_2() {

    /**
     * Holds the deduplicated requests of each running task; the presence of a key is what marks a
     * task as in progress.
     */
    private val taskMapLazy = lazy { ConcurrentHashMap<Long, List<DownloadRequest>>(HashMap()) }
    val taskMap: ConcurrentHashMap<Long, List<DownloadRequest>> by taskMapLazy

    /**
     * Synchronized on the singleton, so concurrent calls for the same id cannot both pass the
     * running check; the downloads themselves complete asynchronously after it returns.
     */
    @SuppressLint("CheckResult")
    @Synchronized
    fun startBatch(
        taskId: Long,
        requests: MutableList<DownloadRequest>,
        metricsListener: MetricsListener?,
        trackingEvent: String
    ) {
        if (requests.isEmpty()) {
            return
        }

        var allCached = true
        for (item in requests) {
            // A request counts as cached only when its file exists and is non-empty; a single miss
            // sends every request to the downloader.
            if (item.downloadFile.exists() && item.downloadFile.length() > 0) continue
            allCached = false
        }
        if (allCached) {
            LocaleUtils.info("id=${taskId}的批量任务已经全部下载过了!")
            if (metricsListener != null) {
                metricsListener.onEventExpired(taskId)
            }
            return
        }

        // The listener is registered before the running check, so a repeated call for a running
        // task replaces its listener without starting a second download.
        if (metricsListener != null) {
            val registry = DownloadCallbackRegistry.instance
            synchronized(registry) {
                val callbacks = registry.taskListeners
                callbacks[taskId] = metricsListener
            }
        }

        if (taskMap.containsKey(taskId)) {
            LocaleUtils.info("id=${taskId}的批量任务已经在下载了!")
            return
        }

        LocaleUtils.info("id=${taskId}的批量任务开始下载……")
        LocaleUtils.tagged("批量任务开始下载_$trackingEvent", "$taskId, ${g()}")

        // Deduplicate by URL
        val seenUrls = HashSet<String>()
        val uniqueRequests = ArrayList<DownloadRequest>()
        for (req in requests) {
            if (seenUrls.add(req.url)) {
                uniqueRequests.add(req)
            }
        }

        taskMap[taskId] = uniqueRequests
        val totalCount = uniqueRequests.size
        // remaining drops only on success and failed rises only on real failures, so done =
        // totalCount - left + fails counts finished requests: with 3 requests, one success and one
        // failure, done is 3 - 2 + 1 = 2.
        val remaining = AtomicInteger(totalCount)
        val failed = AtomicInteger(0)

        val singleResults = ArrayList<Observable<*>>()
        for (req in uniqueRequests) {
            val downloader = WorkoutDownloader.instance
            val single = downloader.createDownloadSingle(req.url, req.downloadFile, req.backupUrl, req.fileName, req.priority, trackingEvent)
            val obs: Observable<*> = single.toObservable()
            singleResults.add(obs)
        }

        // merge subscribes to every download source without a concurrency limit and emits results
        // in the order they finish.
        val batch = Observable.merge(singleResults)
        val onNext = object : Consumer<Any> {
            override fun accept(value: Any) {
                val result = value as DownloadResult
                if (result.success) {
                    LocaleUtils.info("批量任务(${taskId})之>> ${result.extra}下载成功 @${result.fbUrl} ${result.fileNameResult}")
                    val left = remaining.decrementAndGet()
                    val fails = failed.get()
                    val done = totalCount - left + fails

                    val registry = DownloadCallbackRegistry.instance
                    val url = result.fbUrl
                    val name = result.fileNameResult
                    synchronized(registry) {
                        val callbacks = registry.taskListeners
                        val listener = callbacks[taskId]
                        listener?.onEventDetailed(taskId, url, name, done, totalCount)
                        registry.notifySuccess(url, name)
                    }
                } else if (result.error is SkipException) {
                    return
                } else {
                    failed.incrementAndGet()
                    if (result.error is CancelException) {
                        LocaleUtils.info("批量任务(${taskId})之>> ${result.extra}下载取消 @${result.fbUrl} ${result.fileNameResult}")
                    } else {
                        LocaleUtils.warn("批量任务(${taskId})之>> ${result.extra}下载失败 @${result.fbUrl} ${result.fileNameResult}")
                    }
                }

                val left = remaining.get()
                val fails = failed.get()
                val done = totalCount - left + fails
                // Completion is checked after each result that is not skipped; the task is removed
                // from taskMap whether it succeeded or not, which lets the same id start again.
                if (done >= totalCount) {
                    // On full success the listener gets onEventExpired and is removed; on partial
                    // failure it only receives the summary through notifyFailure and stays
                    // registered.
                    if (fails == 0) {
                        LocaleUtils.info("批量任务(${taskId})全部下载成功!")
                        LocaleUtils.tagged("批量任务下载成功_$trackingEvent", "$taskId, ${g()}")
                        val registry = DownloadCallbackRegistry.instance
                        synchronized(registry) {
                            val callbacks = registry.taskListeners
                            val listener = callbacks[taskId]
                            if (listener != null) {
                                listener.onEventExpired(taskId)
                                callbacks.remove(taskId)
                            }
                        }
                    } else {
                        val msg = "批量任务(${taskId}) ${totalCount - fails}个下载成功，${fails}个出错或取消!"
                        LocaleUtils.warn(msg)
                        LocaleUtils.tagged("批量任务下载失败_$trackingEvent", "$taskId, ${g()}, ${fails}个出错或取消!")
                        DownloadCallbackRegistry.instance.notifyFailure(taskId, msg)
                    }
                    taskMap.remove(taskId)
                }
            }
        }

        // A stream error reports failure with an empty message and does not touch taskMap or the
        // counters.
        val onError = object : Consumer<Any> {
            override fun accept(value: Any) {
                val error = value as Throwable?
                LocaleUtils.logError("批量任务(${taskId})下载出错了", error)
                LocaleUtils.tagged("批量任务下载失败_$trackingEvent", "${taskId}, ${g()}, 错误(${error?.message})")
                LocaleUtils.printThrowable(error)
                DownloadCallbackRegistry.instance.notifyFailure(taskId, "")
            }
        }

        batch.subscribe(onNext, onError)
    }

    companion object {
        @JvmStatic
        val instance: BatchDownloadManager by lazy { BatchDownloadManager() }
    }
}
