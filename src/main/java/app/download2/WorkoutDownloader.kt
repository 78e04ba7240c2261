/*
 * Drives a resource download: callers register a LogSink per url, then a chain of Singles checks
 * whether the target file is already complete or the network is down, downloads from the main
 * server and, when that fails with MainServerException and a backup url exists, from the backup
 * server. Results move to a five-thread executor, where the task's file is copied onto the target
 * path, then to the main thread, where consumers notify DownloadCallbackRegistry by url. A lazy
 * singleton owns the executor and the UnifiedListenerManager that BackupDownloadEmitter reaches
 * through it.
 */
package app.download2

import android.annotation.SuppressLint
import android.util.Log
import androidx.fragment.app.g_2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import app.config.DebugConfig
import app.crash.CrashReporter
import app.device.NetworkHelper
import app.download4.DownloadRequest
import app.download4.DownloadResult
import app.errors.CancelException
import app.errors.MainServerException
import app.fileutil.isDownloadComplete
import app.logging.logError
import app.logging.logException
import app.logging.logInfo
import app.logging.trackEvent
import app.network.NoNetworkException
import app.tracking.LogSink
import com.liulishuo.okdownload.UnifiedListenerManager
import core.AppContextHolder
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 资源文件下载的入口
 *
 * 下载相关的参数
 * [url] - 主服务器url的地址
 * [downloadFile] - 文件的存放路径
 * [backupUrl] - 备份服务器url的地址
 * [callback] - 下载回调。
 * */
class WorkoutDownloader private constructor() : g_2() {
    /**
     * Fixed pool of five threads, created on first use; createDownloadSingle moves the file copy
     * onto it, off the main thread.
     */
    private val executor: ExecutorService by lazy { Executors.newFixedThreadPool(5) }
    /**
     * BackupDownloadEmitter enqueues through this manager; listeners are matched by task id, which
     * okdownload reuses after a task completes.
     */
    val downloadManager: UnifiedListenerManager by lazy { UnifiedListenerManager() }

    companion object {
        /**
         * The constructor is private, so every caller of instance shares this one executor and
         * listener manager.
         */
        val instance: WorkoutDownloader by lazy { WorkoutDownloader() }

        // Another JVM name, as the property above already has the getter getInstance.
        @JvmName("getDownloaderInstance")
        fun getInstance(): WorkoutDownloader = instance

        fun downloadFromTask(downloader: WorkoutDownloader, task: DownloadRequest, callback: LogSink?, @Suppress("UNUSED_PARAMETER") from: String = "") {
            downloader.download(task.url, task.downloadFile, task.backupUrl, null, task.fileName, task.priority)
        }

        /**
         * The tracking event fires when this is called, but the backup task is created and
         * enqueued only when the returned Single is subscribed.
         */
        fun downloadFromBackup(downloader: WorkoutDownloader, backupUrl: String, downloadFile: File, url: String, fileName: String, priority: Int, from: String): Single<DownloadResult> {
            val message = "从备份服务器下载文件 @$url, @$backupUrl $fileName"
            if (DebugConfig.enabled) {
                Log.w("WorkoutDownloader", message)
            }
            "备份服务器下载开始_$from".trackEvent(backupUrl)
            return Single.create(BackupDownloadEmitter(downloader, backupUrl, downloadFile, priority, url, fileName, from))
        }
    }

    /**
     * 下载接口，
     *
     * 1.如果任务已存在，返回
     * 2.防止callback多次回调，加入缓存去重
     * */
    @SuppressLint("CheckResult")
    /** Downloads the request's file (main server, then its backup url), reporting to [listener]. */
    fun enqueue(request: DownloadRequest, listener: LogSink? = null) {
        // Same as calling download with the request's fields and from left empty.
        download(request.url, request.downloadFile, request.backupUrl, listener, request.fileName, request.priority)
    }

    /**
     * The callback is registered before the existence check, so even when a task for the url is
     * already running it stays in the registry under that url.
     */
    fun download(url: String, downloadFile: File, backupUrl: String = "", callback: LogSink? = null, fileName: String = "", priority: Int = 0, from: String = "") {
        // 注册下载回调
        callback?.let {
            val registry = DownloadCallbackRegistry.instance
            // Locking the registry keeps two concurrent calls from each creating a list for the
            // same url; the contains check keeps one LogSink from being added twice.
            synchronized(registry) {
                var list = registry.urlCallbacks[url]
                if (list == null) {
                    list = ArrayList()
                    registry.urlCallbacks[url] = list
                }
                if (!list.contains(it)) {
                    list.add(it)
                }
            }
        }

        // 检查任务是否存在
        val taskExistMain = CrashReporter.isTaskExist(url, e(downloadFile))
        val taskExistBackup = when {
            backupUrl.isNotEmpty() -> CrashReporter.isTaskExist(backupUrl, d(downloadFile))
            else -> false
        }

        if (taskExistMain || taskExistBackup) {
            "任务已存在 @$url $fileName".logInfo()
            return
        }

        // 创建下载任务
        createDownloadSingle(url, downloadFile, backupUrl, fileName, priority, from)
            .subscribe(
                DownloadSuccessCallback(fileName),
                DownloadErrorCallback(url)
            )
    }

    /** 创建下载单元 */
    fun createDownloadSingle(url: String, downloadFile: File, backupUrl: String, fileName: String, priority: Int, from: String): Single<DownloadResult> {
        // Runs on subscription on the main thread and yields one status string: "Exist", "no_net"
        // or the url itself.
        val existCheck = Single.create(ExistCheckEmitter(downloadFile, url)).subscribeOn(AndroidSchedulers.mainThread())
        // The else branch takes the status as the url to fetch, e.g. a missing file on a connected
        // network gives the url and starts the main-server emitter.
        val download = existCheck.flatMap(
            // 已存在返回Exist，无网络返回no_net，否则返回url去下载
            Function<String, Single<DownloadResult>> { status ->
                when (status) {
                    "Exist" -> Single.just(
                            DownloadResult(
                                true,
                                url,
                                fileNameResult = fileName
                            )
                    )

                    "no_net" -> Single.just(
                            DownloadResult(
                                false,
                                url,
                                error = NoNetworkException(),
                                fileNameResult = fileName
                            )
                    )

                    "download_from_backup_server" -> downloadFromBackup(this, backupUrl, downloadFile, url, fileName, priority, from)

                    else -> {
                        val message = "从主服务器下载文件 @$status $fileName"
                        if (DebugConfig.enabled) {
                            Log.w("WorkoutDownloader", message)
                        }
                        "主服务器下载开始_$from".trackEvent(status)
                        Single.create(MainServerDownloadEmitter(
                            this,
                            status,
                            downloadFile,
                            priority,
                            fileName,
                            from,
                            backupUrl
                        ))
                    }
                }
            }
        )
        // Falls back only for a failed result whose error is MainServerException and only when
        // backupUrl is non-empty; no-network, cancel or any failure with an empty backupUrl passes
        // through unchanged. The backup result is not checked again, so there is at most one
        // fallback.
        val withBackup = download.flatMap(
            Function<DownloadResult, Single<DownloadResult>> { result ->
                when {
                    !result.success
                            && result.error is MainServerException && backupUrl.isNotEmpty() -> {
                        downloadFromBackup(this, backupUrl, downloadFile, url, fileName, priority, from)
                    }

                    else -> Single.just(result)
                }
            }
        )
        // The false argument makes the executor-backed worker non-interruptible when the
        // subscription is disposed.
        val onExecutor = withBackup.observeOn(Schedulers.from(executor, false))
        // Runs on an executor thread for every emitted result, including "Exist" results whose
        // null response leaves nothing to copy.
        val copied = onExecutor.doOnSuccess(FileCopyCallback(downloadFile))
        // Consumers subscribed in download receive the result on the main thread, so registry
        // notifications happen there.
        return copied.observeOn(AndroidSchedulers.mainThread())
    }

    /** 存在或请求网络 */
    private class ExistCheckEmitter(private val downloadFile: File, private val url: String) : SingleOnSubscribe<String> {

        override fun subscribe(emitter: SingleEmitter<String>) {
            when {
                // A complete file wins before the network check, so a cached resource succeeds
                // even offline.
                downloadFile.isDownloadComplete() -> {
                    emitter.onSuccess("Exist")
                }

                !NetworkHelper.isNetworkConnected(AppContextHolder.get()) -> {
                    emitter.onSuccess("no_net")
                }

                else -> {
                    emitter.onSuccess(url)
                }
            }
        }
    }

    /** 下载结果回调，通知注册的callback */
    private class DownloadSuccessCallback(private val fileName: String) : Consumer<DownloadResult> {
        override fun accept(result: DownloadResult) {
            // Success notifies under result.fbUrl; a CancelException failure is dropped, so a
            // cancelled url's callbacks hear nothing; any other failure, such as
            // NoNetworkException or SkipException, notifies completion with the error message.
            if (result.success) {
                (result.extra + "下载成功！@" + result.fbUrl + " " + result.fileNameResult + "]").logInfo()
                DownloadCallbackRegistry.instance.notifySuccess(result.fbUrl, fileName)
            } else if (result.error !is CancelException) {
                (result.extra + "下载失败！@" + result.fbUrl + " " + result.fileNameResult + "]").logError()
                DownloadCallbackRegistry.instance.notifyComplete(result.fbUrl, result.fileNameResult, result.error?.message)
            }
        }
    }

    /** 下载错误回调，通知注册的callback */
    private class DownloadErrorCallback(private val url: String) : Consumer<Throwable> {
        /**
         * Handles errors signalled through the chain rather than as failed results; the file name
         * is not known here, so an empty string is passed.
         */
        override fun accept(throwable: Throwable) {
            "下载出错了 @\$$url".logException(throwable)
            DownloadCallbackRegistry.instance.notifyComplete(url, "", throwable.message)
        }
    }

    /** 下载成功且目标文件未完成时，把任务下载的文件复制到目标路径 */
    private class FileCopyCallback(private val downloadFile: File) : Consumer<DownloadResult> {
        override fun accept(result: DownloadResult) {
            // Copies only for a successful result and only while the target is not yet complete,
            // so a file already in place is left as it is.
            if (!downloadFile.isDownloadComplete() && result.success) {
                val task = result.response
                task?.let {
                    try {
                        // Overwrites the target with the task's file; a FileSystemException is
                        // printed and swallowed, so the result still reaches the success consumer
                        // after a failed copy.
                        it.file!!.copyTo(downloadFile, true)
                    } catch (e: FileSystemException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
