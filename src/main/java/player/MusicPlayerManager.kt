package player

import com.zaldadex.music_lib.model.MusicData

/**
 * The background-music player of the music settings: one instance for the app, holding the
 * track it plays now (null when none was chosen).
 */
class MusicPlayerManager private constructor() {

    var currentTrack: MusicData? = null

    companion object {
        private val INSTANCE by lazy { MusicPlayerManager() }

        @JvmStatic
        fun getInstance(): MusicPlayerManager = INSTANCE
    }
}
