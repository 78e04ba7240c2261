/*
 * Runs one download from the backup server with okdownload and turns how it ends into a single
 * DownloadResult for an RxJava Single. subscribe builds a DownloadTask that writes into the target
 * file's parent directory under the name of downloader.d(downloadFile), attaches a
 * DownloadListener1 and enqueues it through the downloader's shared UnifiedListenerManager. The
 * listener stores the size already finished at connection as tag 0, and taskEnd reads it back to
 * settle one borderline failure. The emitter itself calls only onSuccess, so failures arrive as
 * results carrying success false and an error.
 */
package app.download2

import android.net.Uri
import app.download4.DownloadResult
import app.errors.CancelException
import app.errors.SkipException
import app.sync.BackupException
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

/** 备份服务器下载，通过downloadManager下载，封装回调 */
class BackupDownloadEmitter(
    private val downloader: WorkoutDownloader,
    private val backupUrl: String,
    private val downloadFile: File,
    private val priority: Int,
    private val url: String,
    private val fileName: String,
    private val from: String
) : SingleOnSubscribe<DownloadResult> {

    /**
     * Each subscription builds a new task and listener, so nothing is started until the Single is
     * subscribed.
     */
    override fun subscribe(emitter: SingleEmitter<DownloadResult>) {
        // 下载到目标文件所在目录，文件名由下载器决定
        val task = DownloadTask(
            backupUrl,
            Uri.fromFile(downloadFile.parentFile!!),
            priority,
            1024 * 4,
            1024 * 16,
            1024 * 64,
            1000 * 2,
            true,
            1000 * 3,
            null,
            downloader.d(downloadFile).name,
            true,
            false,
            null,
            null,
            null
        )

        // 下载监听，把结束状态转为DownloadResult
        val listener = object : DownloadListener1() {
            override fun taskStart(task: DownloadTask, record: Listener1Assist.Listener1Model) {}
            override fun retry(task: DownloadTask, error: ResumeFailedCause) {}
            // Stores the bytes already finished when the connection is made under tag 0, e.g. 500L
            // for a resumed file with 500 bytes present; taskEnd compares this with the file
            // length.
            override fun connected(task: DownloadTask, _segmentIndex: Int, _segmentSize: Long, totalFinishedSize: Long) {
                task.addTag(0, totalFinishedSize)
            }

            override fun progress(task: DownloadTask, totalFinishedSize: Long, totalSize: Long) {}

            // Only this callback emits; the other overrides stay empty because start, retries and
            // progress do not change the result.
            override fun taskEnd(ended: DownloadTask, status: EndCause, exception: Exception?, record: Listener1Assist.Listener1Model) {
                // The manager finds listeners by task id, and okdownload gives a completed task's id
                // to the next task: the end of another download is not this one's.
                if (!ended.compareIgnoreId(task)) return
                if (status == EndCause.COMPLETED) {
                    "备份服务器下载成功_$from".trackEvent(backupUrl)
                    emitter.onSuccess(
                        DownloadResult(
                            true,
                            url,
                            response = task,
                            extra = "backup",
                            fileNameResult = fileName
                        )
                    )
                } else {
                    // The tag is null when no connected call came before the end, and then the
                    // special case below is skipped.
                    val task_offset = task.getTag(0) as? Long
                    val exceptionMsg = exception?.message
                    // task_offset == task.file.length() 且异常信息为 "The current offset on block-info isn't update correct"
                    if (task_offset != null
                        && exceptionMsg != null
                        && exceptionMsg.contains("The current offset on block-info isn't update correct")
                    ) {
                        // Accepts the block-info error as success when the file length equals the
                        // stored size, e.g. tag 2048 and a 2048-byte file; a missing file gives a
                        // null length, the comparison fails and the normal failure path runs.
                        if (task_offset == task.file?.length()) {
                            "$url backup服务器下载 特殊情况失败，按成功来处理".logError()
                            "备份服务器下载成功_$from".trackEvent(backupUrl)
                            emitter.onSuccess(
                                DownloadResult(
                                    true,
                                    url,
                                    response = task,
                                    extra = "backup",
                                    fileNameResult = fileName
                                )
                            )
                            return // 处理完成后提前返回
                        }
                    }

                    // Failures become failed results instead of error signals, so the downloader's
                    // flatMap and success consumer can inspect result.error.
                    val result = when (status) {
                        // CancelException marks a cancel; the downloader's success consumer logs
                        // nothing and notifies no callback for it.
                        EndCause.CANCELED -> {
                            "$url backup服务器下载取消, $status, ${exception?.printStackTrace()}".logInfo()
                            DownloadResult(
                                false,
                                url,
                                response = task,
                                error = CancelException(),
                                fileNameResult = fileName
                            )
                        }

                        // okdownload reports an equal task already running, so this one is marked
                        // with SkipException and is neither tracked nor reported as a failure.
                        EndCause.SAME_TASK_BUSY -> {
                            "$url backup服务器下载SAME_TASK_BUSY, ${exception?.printStackTrace()}".logInfo()
                            DownloadResult(
                                false,
                                url,
                                response = task,
                                error = SkipException(),
                                fileNameResult = fileName
                            )
                        }

                        else -> {
                            "$url backup服务器下载失败, $status, ${exception?.printStackTrace()}".logError()
                            "备份服务器下载失败_$from".trackEvent(backupUrl)
                            // Any other end cause is reported and carried as BackupException with
                            // the cause's name, e.g. ERROR becomes BackupException("ERROR").
                            send(Exception("$url backup服务器下载失败_$from, $status, ${exception?.message}"))
                            DownloadResult(
                                false,
                                url,
                                response = task,
                                error = BackupException(status.name),
                                fileNameResult = fileName
                            )
                        }
                    }
                    // Emits the mapped failure; a Single accepts only its first value.
                    emitter.onSuccess(result)
                }
            }
        }
        // Attaches the listener for this task and enqueues it only if it is not already running;
        // because the manager dispatches by task id, taskEnd checks compareIgnoreId.
        downloader.downloadManager.attachAndEnqueueIfNotRun(task, listener)
    }
}
