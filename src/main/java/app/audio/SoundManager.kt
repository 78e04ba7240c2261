/*
 * Plays queued sounds through a single shared SoundPool driven by an RxJava pipeline. releaseSound
 * pushes an entry into a ReplaySubject; each entry is loaded, then either played and held for its
 * duration or only waited on, and is finally unloaded on the main thread. loadedSounds, soundPool
 * and soundEmitter are shared state: resetSoundPool replaces the pool and ends the current
 * subject, and releaseSound rebuilds the pipeline when its subscription has been disposed.
 */
package app.audio

import android.annotation.SuppressLint
import android.media.AudioAttributes
import android.media.MediaMetadataRetriever
import android.media.SoundPool
import app.model.CacheEntry
import com.google.gson.internal.g_2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.ReplaySubject
import app.media.AppLog
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

object SoundManager {
    /**
     * Maps sample ids to entries; filled on a successful load and emptied on unload or reset.
     */
    var loadedSounds = ConcurrentHashMap<Int, CacheEntry>()
    var soundPool = createSoundPool()
    /**
     * Initialising this field calls createEmitter, which also assigns soundEmitter, so the
     * lateinit field is set before any use.
     */
    private var soundSchedulers: Disposable = createEmitter()

    internal lateinit var soundEmitter: ReplaySubject<CacheEntry>
    /**
     * Order matters: the old pool is released before a new one is built, then the pipeline is
     * disposed and its subject completed, so releaseSound finds it disposed and builds a fresh
     * one.
     */
    internal fun resetSoundPool() {
        AppLog.log(g_2.c("GG8hbgZQImELZQggJHQicGpwVGF5", "9GKTbN7r"))
        loadedSounds.clear()
        soundPool.release()
        soundPool = createSoundPool()
        soundSchedulers.dispose()
        soundEmitter.onComplete()
    }

    /**
     * Queues [sound] to be loaded and played.
     *
     * @param sound The sound to load and play
     */
    @JvmStatic
    @SuppressLint("CheckResult")
    fun releaseSound(sound: CacheEntry) {
        g_2.c("K28UZihn", "JMHzAGz8")
        // A flagged entry discards every sound that was loaded or pending before it is queued.
        if (sound.flagged) { // If the sound is flagged, reset the pool first
            resetSoundPool()
        }

        // Check if the sound subscriptions has been disposed and fix them if necessary
        if (soundSchedulers.isDisposed) {
            soundSchedulers = createEmitter()
        }

        // Emit the sound
        soundEmitter.onNext(sound)
    }

    /**
     * One stream at a time: starting another play can stop the stream that is still sounding.
     */
    fun createSoundPool(): SoundPool {
        return SoundPool.Builder()
            .setMaxStreams(1)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            .build()
    }

    fun createEmitter(): Disposable {
        // flatMap subscribes to inner sources without waiting for earlier ones, so several entries
        // can be loading or waiting at once; the single-stream pool is what limits playback.
        val releaseSub = ReplaySubject.create<CacheEntry>()
        soundEmitter = releaseSub
        val subscribe = releaseSub
            .flatMap(SoundMapper)
            .flatMap(DurationMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SoundUnloadConsumer, ErrorConsumer)
        return subscribe
    }

    object SoundMapper : Function<CacheEntry, ObservableSource<CacheEntry>> {
        override fun apply(t: CacheEntry): ObservableSource<CacheEntry> =
            Observable.create(SoundLoadSource(t)).subscribeOn(AndroidSchedulers.mainThread())
    }

    object DurationMapper : Function<CacheEntry, ObservableSource<CacheEntry>> {
        @Throws(IOException::class)
        override fun apply(sound: CacheEntry): ObservableSource<CacheEntry> {
            // Falls back to a plain wait when the load failed (count -1), the key is empty, or the
            // file is missing or empty; for example, size 300 waits 300 ms, a negative size waits
            // 0, and nothing is played.
            return if (sound.count < 0 || sound.key.isNullOrEmpty() || !sound.file!!.exists() ||
            sound.file!!.length() == 0L
            )
                Observable.timer(Math.max(sound.size, 0), TimeUnit.MILLISECONDS, Schedulers.computation())
                    .map(SoundResultMapper(sound))
            else { // The sound is loaded: play it and wait for its duration
                // If the metadata has no duration, size is used instead; if the retriever throws,
                // duration stays 0 and the entry is emitted with no delay.
                var duration: Long = 0;
                // Attempt to infer the duration of the sound file
                var retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(sound.file!!.absolutePath)
                    duration =
                        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                            ?.toLong() ?: (duration + sound.size)
                } catch (e: Throwable) {
                    e.printStackTrace()
                } finally {
                    // Released in finally so the retriever is freed whether extraction succeeded
                    // or threw.
                    retriever.release()
                }
                // Play happens at subscribe time on the main thread; the delay only holds back the
                // emitted entry, so a 1500 ms clip is unloaded about 1.5 s after playback starts.
                Observable.create(SoundPlayEmitter(sound))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .delay(duration, TimeUnit.MILLISECONDS, Schedulers.computation())
            }
        }
    }

    object SoundUnloadConsumer : Consumer<CacheEntry> {
        override fun accept(t: CacheEntry) {
            // Runs on the main thread; removes and unloads the sample by its id, then notifies the
            // owner with the entry's key.
            loadedSounds.remove(t.count)
            soundPool.unload(t.count)
            t.owner?.onSoundUnloaded(t.key)
            AppLog.log(
                g_2.c("pLeB5vWt0JTLIA==", "IsIZ0Kxa") + t.key +
                        g_2.c("YSg=", "X2Y4aNor") + t.file?.name + ')'
            )
        }
    }

    object ErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            // Only logs the error; the subscription ends after an error, so the next releaseSound
            // builds a new pipeline.
            AppLog.logError(g_2.c("UnJLbzw6IA==", "zc79NUXI") + t, t)
        }
    }
}
