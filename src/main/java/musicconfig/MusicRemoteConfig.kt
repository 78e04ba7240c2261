package musicconfig

import remoteconfig.ConfigOwner

/**
 * The music list's remote config: the fetched value of a key, or the given default when the key
 * has no fetched value.
 */
class MusicRemoteConfig private constructor() {

    fun getString(key: String, default: String): String? {
        val value = ConfigOwner.getInstance().getValue(key).asString()
        return if (value.isEmpty()) default else value
    }

    companion object {
        private val INSTANCE by lazy { MusicRemoteConfig() }

        @JvmStatic
        fun getInstance(): MusicRemoteConfig = INSTANCE
    }
}
