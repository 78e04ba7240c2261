package player

import android.content.Context
import android.media.MediaPlayer
import app.media.DownloadPaths
import com.zaldadex.music_lib.model.MusicData
import music.lookup.MusicLookup

/**
 * The background-music player of the music settings: one instance for the app, holding the
 * track it plays now (null when none was chosen). It plays a track's file in a loop at the volume
 * set.
 */
class MusicPlayerManager private constructor() {

    var currentTrack: MusicData? = null

    /** Told when the music starts or stops (the music settings screen and the workout screen). */
    val listeners: MutableList<Any> = ArrayList()

    private var mediaPlayer: MediaPlayer? = null
    private var volume = app.media.MusicSettings.musicVolume

    /** Plays the chosen track (its file path or url) over and over, at the music volume. */
    fun play(context: Context) {
        val track = currentTrack?.music
        if (track.isNullOrEmpty()) return
        stop()
        try {
            val player = MediaPlayer()
            player.setDataSource(track)
            player.isLooping = true
            val volume = app.media.MusicSettings.musicVolume
            player.setVolume(volume, volume)
            player.setOnPreparedListener { it.start() }
            player.prepareAsync()
            mediaPlayer = player
        } catch (e: Exception) {
            e.printStackTrace()
            mediaPlayer = null
        }
    }

    /** The track of a music name with its downloaded file, or null when the name is unknown. */
    fun createItem(context: Context, music: String): Track? {
        val data = MusicLookup.findMusicByName(context, music) ?: return null
        return Track(data, DownloadPaths.instance.getCacheFile(context, music).absolutePath)
    }

    /** Plays a downloaded track from its start; a missing or unreadable file plays nothing. */
    fun play(track: Track?) {
        track ?: return
        stop()
        currentTrack = track.data
        try {
            val player = MediaPlayer()
            player.setDataSource(track.path)
            player.isLooping = true
            player.setVolume(volume, volume)
            player.prepare()
            player.start()
            mediaPlayer = player
        } catch (e: Exception) {
            e.printStackTrace()
            mediaPlayer = null
        }
    }

    fun pause() {
        try {
            mediaPlayer?.takeIf { it.isPlaying }?.pause()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    fun resume() {
        try {
            mediaPlayer?.start()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    fun stop() {
        mediaPlayer?.release()
        mediaPlayer = null
    }

    /** Stops the music and forgets the screens that followed it. */
    fun release() {
        stop()
        listeners.clear()
    }

    fun isPlaying(): Boolean = try {
        mediaPlayer?.isPlaying == true
    } catch (e: IllegalStateException) {
        false
    }

    fun setVolume(volume: Float) {
        this.volume = volume
        mediaPlayer?.setVolume(volume, volume)
    }

    /** A screen that follows the player while it is in use. */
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
