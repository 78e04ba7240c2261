package player

import com.zaldadex.music_lib.model.MusicData

/**
 * The background-music player of the music settings: one instance for the app, holding the
 * track it plays now (null when none was chosen).
 */
class MusicPlayerManager private constructor() {

    var currentTrack: MusicData? = null

    /** Told when the music starts or stops (the music settings screen and the workout screen). */
    val listeners: MutableList<Any> = ArrayList()

    private var mediaPlayer: android.media.MediaPlayer? = null

    /** Plays the chosen track (its file path or url) over and over, at the music volume. */
    fun play(context: android.content.Context) {
        val track = currentTrack?.music
        if (track.isNullOrEmpty()) return
        stop()
        try {
            val player = android.media.MediaPlayer()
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

    fun isPlaying(): Boolean = try {
        mediaPlayer?.isPlaying == true
    } catch (e: IllegalStateException) {
        false
    }

    companion object {
        private val INSTANCE by lazy { MusicPlayerManager() }

        @JvmStatic
        fun getInstance(): MusicPlayerManager = INSTANCE
    }
}
