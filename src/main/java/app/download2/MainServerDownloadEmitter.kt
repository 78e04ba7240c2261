package app.download2

import android.net.Uri
import app.download4.DownloadResult
import app.errors.CancelException
import app.errors.MainServerException
import app.errors.SkipException
import app.logging.logError
import app.logging.logInfo
import app.logging.send
import app.logging.trackEvent
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import java.io.File

/**
 * Main server download through the downloader's downloadManager; emits exactly one DownloadResult
 * when the task ends. A failure carries a MainServerException, on which WorkoutDownloader turns to
 * the backup server when there is one.
 */
class MainServerDownloadEmitter(
    private val downloader: WorkoutDownloader,
    private val url: String,
    private val downloadFile: File,
    private val priority: Int,
    private val fileName: String,
    private val from: String,
    private val backupUrl: String
) : SingleOnSubscribe<DownloadResult> {

    /**
     * The file is saved in downloadFile's parent directory under the name from
     * downloader.e(downloadFile); the copy step of WorkoutDownloader brings it to downloadFile.
     */
    override fun subscribe(emitter: SingleEmitter<DownloadResult>) {
        // Made here: okdownload fails a task whose folder another task of the batch is creating.
        downloadFile.parentFile!!.mkdirs()
        // These are okdownload's positional arguments: read, flush and sync buffers of 4, 16 and
        // 64 KiB; a sync every 2 s; callbacks on the UI thread at most every 3 s; no extra
        // headers. After the file name come: pass a file that is already complete, and Wi-Fi is
        // not required.
        val task = DownloadTask(
            url,
            Uri.fromFile(downloadFile.parentFile!!),
            priority,
            1024 * 4,
            1024 * 16,
            1024 * 64,
            1000 * 2,
            true,
            1000 * 3,
            null,
            downloader.e(downloadFile).name,
            true,
            false,
            null,
            null,
            null
        )

        val listener = object : DownloadListener1() {
            override fun taskStart(task: DownloadTask, model: Listener1Assist.Listener1Model) {}
            override fun retry(task: DownloadTask, cause: ResumeFailedCause) {}

            // The total length is kept in slot 0 of the task for the end handler.
            override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {
                // The length is stored boxed as a Long; the end handler reads it back with as?
                // Long.
                task.addTag(0, totalLength)
            }

            override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {}

            override fun taskEnd(ended: DownloadTask, cause: EndCause, realCause: Exception?, model: Listener1Assist.Listener1Model) {
                // The manager finds listeners by task id, and okdownload gives a completed task's id
                // to the next task: the end of another download is not this one's.
                if (!ended.compareIgnoreId(task)) return
                // null when connected never ran. Then only EndCause.COMPLETED counts as done.
                val totalLength = task.getTag(0) as? Long
                val message = realCause?.message
                // okdownload may end a finished file with this block-info error; a file of the
                // full length counts as downloaded.
                val complete = cause == EndCause.COMPLETED || (totalLength != null
                        && message != null
                        && message.contains("The current offset on block-info isn't update correct")
                        && totalLength == task.file?.length())
                if (complete) {
                    "main_server_download_success_$from".trackEvent(url)
                    // Failures are also emitted through onSuccess, with the error inside the
                    // result. The Single never signals an error, so callers must check the flag.
                    emitter.onSuccess(DownloadResult(true, url, response = task, extra = "main", fileNameResult = fileName))
                    return
                }
                val result = when (cause) {
                    EndCause.CANCELED -> {
                        "$url main server download cancelled".logInfo()
                        // A cancel is not a MainServerException, so it never leads to the backup
                        // server.
                        DownloadResult(false, url, response = task, error = CancelException(), fileNameResult = fileName)
                    }

                    EndCause.SAME_TASK_BUSY -> {
                        "$url main server download SAME_TASK_BUSY".logInfo()
                        // Another task for the same file is running. SkipException leaves this one
                        // out without trying the backup.
                        DownloadResult(false, url, response = task, error = SkipException(), fileNameResult = fileName)
                    }

                    else -> {
                        "$url main server download failed, $cause, $message".logError()
                        "main_server_download_failed_$from".trackEvent(url)
                        // Without a backup server this failure is the final one, so it is reported.
                        if (backupUrl.isEmpty()) {
                            send(Exception("$url main server download failed_$from, $cause, $message"))
                        }
                        // The EndCause name becomes the exception message.
                        DownloadResult(false, url, response = task, error = MainServerException(cause.name), fileNameResult = fileName)
                    }
                }
                emitter.onSuccess(result)
            }
        }
        // When the same task is already running, the listener joins it instead of starting a
        // second download.
        downloader.downloadManager.attachAndEnqueueIfNotRun(task, listener)
    }
}
