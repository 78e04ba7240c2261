/*
 * A BaseDownloader that resolves the file for a text key and hands it to SoundManager under a
 * class-wide lock, as long as cacheEnabled is on and forceLoad is off. Otherwise isSupported
 * reports true and showAd defers to the base class. initialize stops TTS speech and resets the
 * sound pool. The companion holds a shared instance, and DownloadCallback passes the unload result
 * to the caller's MatchCallback.
 */
package app.download

import android.content.Context
import app.util.BaseDownloader
import com.google.gson.internal.g_2
import java.io.File
import app.audio.ChaCha20KeyManager
import app.audio.SoundManager
import app.model.CacheEntry
import oe.CacheOwner
import oe.FileNameResolver
import app.tts.TtsManager
import app.callback.MatchCallback
import app.billing.FeatureFlags

class ResourceDownloader : BaseDownloader() {
    var cacheEnabled = true
    var forceLoad = false

    
    /**
     * True exactly when showAd takes the base-class path, since this is the negation of its
     * local-path condition.
     */
    override fun isSupported(): Boolean {
        return !cacheEnabled || forceLoad
    }

    
    override fun initialize(context: Context) {
        g_2.c("C28cdCZ4dA==", "j8YgczrQ")
        TtsManager.InstanceHolder.INSTANCE.stopSpeech(context)
        SoundManager.resetSoundPool()
    }

    
    override fun showAd(context: Context, key: String?, priority: Boolean, bypassTts: MatchCallback?, allowInterrupt: Boolean) {
        g_2.c("LW9fdBR4dA==", "TUN1qIzP")
        if (cacheEnabled && !forceLoad) {
            // Muted speech, paused speech, or disabled speaking without allowInterrupt each return
            // early, and the callback is not invoked.
            if (TtsManager.isTtsMuted()) {
                return
            } else if (TtsManager.isSpeechPaused()) {
                return
            } else if (!allowInterrupt && TtsManager.InstanceHolder.INSTANCE.isSpeakingDisabled()) {
                return
            }

            val name = key ?: ""
            // Resolving, copying and handing over run under the lock on the ChaCha20KeyManager
            // class object, so concurrent calls cannot interleave these steps.
            synchronized(ChaCha20KeyManager::class.java) {
                g_2.c("IG8GdC14dA==", "kmChHGrg")
                g_2.c("WGElZQ==", "in6Hs2sT")
                val storage: String = FileNameResolver.resolve(context, name, FeatureFlags.primaryEnabled())
                val file: File = BaseDownloader.copyFileToStorage(context, storage)
                // The entry carries size 0, priority as flagged, and an owner that forwards the
                // unload to bypassTts.
                SoundManager.releaseSound(
                    CacheEntry(
                        file = file,
                        key = name,
                        flagged = priority,
                        size = 0L,
                        owner = DownloadCallback(bypassTts)
                    )
                )
            }
        } else {
            super.showAd(context, key, priority, bypassTts, allowInterrupt)
        }
    }

    /** The downloaded voice file of a text (man's or woman's voice); it may not exist yet. */
    fun getFile(context: Context, name: String, isMale: Boolean): File =
        File(FileNameResolver.resolve(context, name, isMale))

    companion object {
        @JvmField
        val instance = ResourceDownloader()
    }

    /**
     * Relays the name reported on unload to the wrapped callback. A null callback makes this a
     * no-op.
     */
    class DownloadCallback(private val callback: MatchCallback?) : CacheOwner {
        override fun onSoundUnloaded(video: String?) {
            callback?.onResult(video)
        }
    }
}
