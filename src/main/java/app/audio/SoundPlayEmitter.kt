/*
 * Plays an already loaded sample from the shared pool at the TTS volume and the configured rate,
 * then emits the entry and completes at once; DurationMapper delays that emission so the unload
 * waits for playback to finish.
 */
package app.audio

import app.model.CacheEntry
import app.tts.TtsManager2
import com.google.gson.internal.g_2
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import app.media.AppLog
import voice.SoundConfig

internal class SoundPlayEmitter(private val sound: CacheEntry) : ObservableOnSubscribe<CacheEntry> {
    override fun subscribe(emitter: ObservableEmitter<CacheEntry>) {
        g_2.c("KHQ=", "5RtflbHc")
        val volume = TtsManager2.volume
        val playbackRate = SoundConfig.playbackRate
        // The same volume is used for both channels; priority 1 and loop 0 play the sample once.
        SoundManager.soundPool.play(sound.count, volume, volume, 1, 0, playbackRate)
        AppLog.log(
            g_2.c("GGwTeSA=", "Dt4kU2lp") + sound.count + " " +
                    Thread.currentThread().name
        )

        emitter.apply {
            onNext(sound)
            onComplete()
        }
    }
}
