package app.util

import android.content.Context
import app.callback.MatchCallback
import app.crash.CrashReporter
import app.tts.TtsManager
import stream.DecodingInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * Base of the workout voice players: a text is said by the system voice engine (through the
 * speaker facade); a subclass may play recorded voice files instead.
 */
abstract class BaseDownloader {

    /** True when texts go to the system voice engine, as this base does. */
    open fun isSupported(): Boolean = true

    /** Stops what is being said. */
    open fun initialize(context: Context) {
        // Only stops speech. Nothing is prepared here.
        TtsManager.InstanceHolder.INSTANCE.stopSpeech(context)
    }

    /**
     * Says the text: interrupt drops what is being said; force says it even when speaking is
     * switched off in the settings. The callback is told when it has been said.
     */
    open fun showAd(context: Context, key: String?, interrupt: Boolean, callback: MatchCallback?, force: Boolean) {
        CrashReporter.ContextUtils.speak(context, key, interrupt, callback, force)
    }

    companion object {
        /**
         * The stored voice file at [storage], run through the app's decoder into a file of the
         * cache folder that the sound pool can play. A missing or empty file is returned as it is.
         */
        @JvmStatic
        fun copyFileToStorage(context: Context, storage: String): File {
            val source = File(storage)
            // Returning the source path means the caller gets no cache copy for these files.
            if (!source.exists() || source.length() == 0L) {
                return source
            }
            val dir = File(context.cacheDir, "voice")
            // The result is ignored. If the folder cannot be made, FileOutputStream throws
            // FileNotFoundException.
            dir.mkdirs()
            // The copy keeps the source's file name, so every call rewrites it, and sources
            // sharing a name share one copy.
            val target = File(dir, source.name)
            // use closes the output even when copying throws. A partly written target is left in
            // place.
            DecodingInputStream(FileInputStream(source)).use { input ->
                FileOutputStream(target).use { output -> input.copyTo(output) }
            }
            return target
        }
    }
}
