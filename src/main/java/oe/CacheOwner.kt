package oe

/**
 * Owner of a cached sound entry ([app.model.CacheEntry]): told by key when its sound has been played
 * out and unloaded.
 */
interface CacheOwner {
    fun onSoundUnloaded(key: String?)
}
