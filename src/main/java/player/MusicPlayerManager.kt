package player

import android.content.Context
import android.media.MediaPlayer
import app.media.DownloadPaths
import com.zaldadex.music_lib.model.MusicData
import music.lookup.MusicLookup

/**
 * The background-music player of the music settings: one instance for the app, holding the
 * track it plays now (null when none was chosen). It plays the downloaded file of a track in a
 * loop at the volume set.
 */
class MusicPlayerManager private constructor() {

    var currentTrack: MusicData? = null

    private var player: MediaPlayer? = null
    private var currentFile: String? = null
    private var volume = 1f
    private val listeners = mutableListOf<Any>()

    /** The track of a music name with its downloaded file, or null when the name is unknown. */
    fun createItem(context: Context, music: String): Track? {
        val data = MusicLookup.findMusicByName(context, music) ?: return null
        return Track(data, DownloadPaths.instance.getCacheFile(context, music).absolutePath)
    }

    /** Plays the track from its start; a missing or unreadable file plays nothing. */
    fun play(track: Track?) {
        track ?: return
        stop()
        currentTrack = track.data
        currentFile = track.path
        try {
            val mp = MediaPlayer()
            mp.setDataSource(track.path)
            mp.isLooping = true
            mp.setVolume(volume, volume)
            mp.prepare()
            mp.start()
            player = mp
        } catch (e: Exception) {
            e.printStackTrace()
            player = null
        }
    }

    fun isPlaying(): Boolean = try {
        player?.isPlaying == true
    } catch (e: IllegalStateException) {
        false
    }

    fun pause() {
        if (isPlaying()) player?.pause()
    }

    fun resume() {
        try {
            player?.start()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    fun stop() {
        try {
            player?.stop()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
        player?.release()
        player = null
    }

    fun release() {
        stop()
        listeners.clear()
    }

    fun setVolume(volume: Float) {
        this.volume = volume
        player?.setVolume(volume, volume)
    }

    /** Screens that follow the player while it is in use. */
    fun addListener(listener: Any) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    /** A track and the file it plays from. */
    class Track(val data: MusicData, val path: String)

    companion object {
        private val INSTANCE by lazy { MusicPlayerManager() }

        @JvmStatic
        fun getInstance(): MusicPlayerManager = INSTANCE
    }
}
