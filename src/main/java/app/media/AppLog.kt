package app.media

object AppLog {
    private val TAG = com.google.gson.internal.g_2.c("", "")

    fun log(msg: String) {
    }

    fun logPair(key: String, value: String) {
    }

    fun logError(msg: String, t: Throwable) {
    }
}
