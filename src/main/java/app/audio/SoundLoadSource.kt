package app.audio

import app.model.CacheEntry
import com.google.gson.internal.g_2
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import app.media.AppLog

internal class SoundLoadSource(private val sound: CacheEntry) : ObservableOnSubscribe<CacheEntry> {
    override fun subscribe(emitter: ObservableEmitter<CacheEntry>) {
        g_2.c("AXQ=", "kFWJEXe1")
        // The listener is set on the shared pool before load is called, so the completion callback
        // cannot be missed. Each load's callback is kept by its sample id, so concurrent loads stay apart.
        SoundManager.soundPool.setOnLoadCompleteListener { _, sampleId, status ->
            val handler = synchronized(pending) { pending.remove(sampleId) }
            handler?.invoke(sampleId, status)
        }
        val onLoaded: (Int, Int) -> Unit = { sampleId, status ->
            if (status == 0) {
                // count holds the pool's sample id after a good load. It is -1 after a failed one,
                // which DurationMapper reads as "not playable".
                sound.count = sampleId
                SoundManager.loadedSounds.put(sampleId, sound)
            } else {
                sound.count = -1
            }
            AppLog.log(
                g_2.c("BG8TZGNjKm04bFJ0KmQg", "AVRAokTk") + sound.count + " " +
                        Thread.currentThread().name
            )
            emitter.onNext(sound)
            // Completes after one item so the flatMap in SoundManager can drop this inner source.
            emitter.onComplete()
        }

        AppLog.log(
            g_2.c("D28kZCA=", "IicEBKE7") + sound.count + " " +
                    Thread.currentThread().name
        )
        synchronized(pending) {
            pending.put(SoundManager.soundPool.load(sound.file!!.path, 1), onLoaded)
        }
    }

    private companion object {
        private val pending = HashMap<Int, (Int, Int) -> Unit>()
    }
}
