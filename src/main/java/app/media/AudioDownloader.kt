package app.media

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.download2.WorkoutDownloader
import app.listener2.TaskRunnable
import java.util.concurrent.ConcurrentHashMap

object AudioDownloader {

    val queue: MutableList<String> = mutableListOf()

    val listeners = ConcurrentHashMap<String, DownloadListener>()
    val progressMap = ConcurrentHashMap<String, Int>()

    val TAG = com.google.gson.internal.g_2.c("", "")

    /** The music tracks' host; this copy has no server of its own, so it is a placeholder host. */
    const val BASE_URL = "https://media.example.invalid/music/"


    @SuppressLint("CheckResult")
    fun download(
        context: Context,
        id: String,
        listener: DownloadListener
    ): Boolean {
        val url = BASE_URL + id
        val outFile = DownloadPaths.instance.getCacheFile(context, id)

        // 已下载，直接返回
        if (DownloadPrefs.isDownloaded(context, id)) {
            return true
        }

        // 已在队列中
        if (queue.contains(id)) {
            AppLog.log(
                com.google.gson.internal.g_2.c("", "") + id +
                        com.google.gson.internal.g_2.c(
                            "",
                            ""
                        )
            )
            return false
        } else {
            // 加入队列
            queue.add(id)
            AppLog.log(
                com.google.gson.internal.g_2.c("", "") + url +
                        com.google.gson.internal.g_2.c("", "")
            )
        }

        AppLog.logPair(com.google.gson.internal.g_2.c("", ""), id)

        val startTime = System.currentTimeMillis()

        listeners[id] = listener
        notifyProgress(id, 0)

        val workoutMedia = WorkoutDownloader.instance
        workoutMedia.download(
            url,
            outFile,
            "",
            DownloadCallback(id, context),
            id,
            20,
            TAG
        )

        return false
    }

    /**
     * 添加或替换监听器
     */
    fun addListener(id: String, listener: DownloadListener) {
        listeners[id] = listener
    }

    fun notifyProgress(id: String, progress: Int) {
        Handler(Looper.getMainLooper()).post(TaskRunnable(id, progress, 1))
    }

    fun notifyDone(id: String, success: Boolean) {
        Handler(Looper.getMainLooper()).post {
            val listener = listeners[id]
            if (success) listener?.onComplete(id) else listener?.onFailed(id)
        }
    }


    interface DownloadListener {
        fun onComplete(id: String)
        fun onFailed(id: String)
        fun onProgress(id: String, progress: Int)
    }
}
