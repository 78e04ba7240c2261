package app.media

import android.content.Context
import app.tracking.LogSink

class DownloadCallback(val taskKey: String, val appContext: Context) : LogSink {

    override fun logInfo(tag: String, msg: String) {
        AudioDownloader.progressMap.remove(taskKey)
        AppLog.log(com.google.gson.internal.g_2.c("", "") + taskKey)

        AppLog.logPair(com.google.gson.internal.g_2.c("", ""), "")
        AudioDownloader.queue.remove(taskKey)
        val prefKey = com.google.gson.internal.g_2.c("", "")
        val prefs = DownloadPrefs.getPrefs(appContext)

        prefs.edit().putBoolean(prefKey + taskKey, true).apply()

        AudioDownloader.notifyDone(taskKey, true)
    }

    override fun logCode(tag: String, code: Int) {
        AppLog.log(com.google.gson.internal.g_2.c("", "") + code)
        AudioDownloader.notifyProgress(taskKey, code)
        AudioDownloader.progressMap[taskKey] = code
    }

    override fun logTagged(tag: String, msg: String, line: String) {
        AppLog.log(com.google.gson.internal.g_2.c("", "") + taskKey)
        AppLog.logPair(com.google.gson.internal.g_2.c("", ""), "$msg $line")
        AudioDownloader.queue.remove(taskKey)
        AudioDownloader.notifyDone(taskKey, false)
        AudioDownloader.progressMap.remove(taskKey)
    }


}
