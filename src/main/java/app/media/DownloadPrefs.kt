package app.media

import android.content.Context
import android.content.SharedPreferences

object DownloadPrefs {

    private val TAG = com.google.gson.internal.g_2.c("", "")

    fun getPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences(com.google.gson.internal.g_2.c("", ""), Context.MODE_PRIVATE)

    fun isDownloaded(context: Context, id: String): Boolean =
        getPrefs(context).getBoolean(com.google.gson.internal.g_2.c("", "") + id, false)
}
