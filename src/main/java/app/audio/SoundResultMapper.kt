/*
 * Maps a timer tick to the captured sound entry, discarding the tick value.
 */
package app.audio

import app.model.CacheEntry
import io.reactivex.rxjava3.functions.Function

internal class SoundResultMapper(private val sound: CacheEntry) : Function<Long, CacheEntry> {
    override fun apply(t: Long): CacheEntry = sound
}
