/*
 * Holds one cached file's key, size, position, use count, flag and owner.
 */
package app.model

import oe.CacheOwner
import java.io.File

data class CacheEntry(
    var position: Int = 0, val file: File?, var count: Int = 0, val key: String?,
    var flagged: Boolean = false, val size: Long = 0L, var owner: CacheOwner? = null)
