package mediaurl

import app.tracking.LogSink
import logging.Logger

/** Where the workout's voice files are downloaded from, and what is told of each download. */
object MediaUrls {
    /** The voice host; this copy has no server of its own, so it is a placeholder host. */
    const val BASE_URL = "https://media.example.invalid/voice/"

    class UrlBuilder {
        /** The file's url in the voice set: "m" (male) or "f" (female), then the file name. */
        fun build(fileName: String, male: Boolean): String = BASE_URL + (if (male) "m/" else "f/") + fileName
    }

    @JvmField
    val urlBuilder = UrlBuilder()

    /** Logs what the voice downloads report. */
    @JvmField
    val downloadListener: LogSink = object : LogSink {
        override fun logTagged(tag: String, key: String, value: String) {
            Logger.d("voice download $tag $key $value")
        }

        override fun logCode(tag: String, code: Int) {
            Logger.d("voice download $tag $code")
        }

        override fun logInfo(tag: String, message: String) {
            Logger.d("voice download $tag $message")
        }
    }
}
