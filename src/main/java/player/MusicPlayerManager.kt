package player

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import androidx.core.app.NotificationCompat
import coach.leap.fitness.home.workout.training.R
import com.zaldadex.music_lib.data.MusicDataManager
import com.zaldadex.music_lib.player.PlaybackService
import app.media.DownloadPrefs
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
    private var service: Service? = null
    private var volume = app.media.MusicSettings.musicVolume

    /**
     * Plays the track chosen in the music settings (its downloaded file) over and over, at the
     * music volume; the playback service shows its controls meanwhile.
     */
    fun play(context: Context) {
        val item = createItem(context, app.media.MusicSettings.selectedMusic) ?: return
        val track = item.path
        releasePlayer()
        currentTrack = item.data
        try {
            val player = MediaPlayer()
            player.setDataSource(track)
            player.isLooping = true
            val volume = app.media.MusicSettings.musicVolume
            player.setVolume(volume, volume)
            player.setOnPreparedListener { it.start() }
            player.prepareAsync()
            mediaPlayer = player
            context.startService(Intent(context, PlaybackService::class.java))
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
        releasePlayer()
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

    /** Stops the music; the playback service and its notification go with it. */
    fun stop() {
        releasePlayer()
        service?.stopSelf()
    }

    private fun releasePlayer() {
        mediaPlayer?.release()
        mediaPlayer = null
    }

    /** The next downloaded track of the music list (after the last, the first). */
    fun next(context: Context) = step(context, 1)

    /** The previous downloaded track of the music list (before the first, the last). */
    fun previous(context: Context) = step(context, -1)

    private fun step(context: Context, by: Int) {
        val tracks = MusicDataManager.loadMusicData(context).filter { DownloadPrefs.isDownloaded(context, it.music) }
            .mapNotNull { createItem(context, it.music) }
        if (tracks.isEmpty()) return
        val index = tracks.indexOfFirst { it.data.music == currentTrack?.music }
        play(tracks[(index + by + tracks.size) % tracks.size])
    }

    /**
     * The playback service runs in the foreground while the music plays, with a notification
     * whose button plays or pauses it.
     */
    fun attachService(service: Service) {
        this.service = service
        val nm = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && nm.getNotificationChannel(CHANNEL_ID) == null) {
            nm.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, service.getString(R.string.music), NotificationManager.IMPORTANCE_LOW)
            )
        }
        val toggle = PendingIntent.getService(
            service, 0,
            Intent(service, PlaybackService::class.java).setAction(PlaybackService.ACTION_TOGGLE),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val notification = NotificationCompat.Builder(service, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification_v21)
            .setContentTitle(currentTrack?.name ?: service.getString(R.string.music))
            .addAction(R.drawable.icon_exe_pause, service.getString(R.string.pause), toggle)
            .setOngoing(true)
            .build()
        service.startForeground(NOTIFICATION_ID, notification)
    }

    fun detachService() {
        service?.stopForeground(true)
        service = null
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
        private const val CHANNEL_ID = "music"
        private const val NOTIFICATION_ID = 301
        private val INSTANCE by lazy { MusicPlayerManager() }

        @JvmStatic
        fun getInstance(): MusicPlayerManager = INSTANCE
    }
}
