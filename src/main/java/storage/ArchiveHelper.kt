package storage

import com.cylalor.kotpref.spinfo.SpInfo

/** Merges sync archives value by value: the value changed last wins. */
object ArchiveHelper {

    /** Turns a saved archive (JSON) into the archive to keep. */
    interface Transformer {
        fun transeArchive(saveString: String): String
    }

    /** The newer of the two values; the local one when the other is missing or not newer. */
    @JvmStatic
    fun <T> merge(local: SpInfo<T>, other: SpInfo<T>?): SpInfo<T> =
        if (other != null && other.updateTime > local.updateTime) other else local
}
