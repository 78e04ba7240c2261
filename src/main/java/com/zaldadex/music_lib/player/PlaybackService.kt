package com.zaldadex.music_lib.player

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import player.MusicPlayerManager.Track
import player.PlayerListener
import player.MusicPlayerManager as PlayerManager
import app.media.MusicSettings

class PlaybackService : Service(), PlayerListener {

    // Own actions of the notification buttons: the lost ones were all "", so each matched the first.
    companion object {
        @JvmField
        val ACTION_TOGGLE = "toggle"
        @JvmField
        val ACTION_PREVIOUS = "previous"
        @JvmField
        val ACTION_NEXT = "next"
        @JvmField
        val ACTION_STOP = "stop"
    }

    private val binder: Binder = PlaybackBinder()

    fun unregisterListener(listener: PlayerListener) {
        PlayerManager.getInstance().listeners.remove(listener)
    }

    inner class PlaybackBinder : Binder()

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        PlayerManager.getInstance().listeners.add(this)

        if (MusicSettings.isEnabled()) {
            PlayerManager.getInstance().attachService(this)
        }
    }

    override fun onDestroy() {
        PlayerManager.getInstance().detachService()

        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_TOGGLE -> {
                if (PlayerManager.getInstance().isPlaying()) {
                    PlayerManager.getInstance().pause()
                } else {
                    PlayerManager.getInstance().resume()
                }
            }
            ACTION_NEXT -> {
                PlayerManager.getInstance().next(this)
            }
            ACTION_PREVIOUS -> {
                PlayerManager.getInstance().previous(this)
            }
            ACTION_STOP -> {
                val manager = PlayerManager.getInstance()
                if (manager.isPlaying()) {
                    manager.pause()
                }
                stopForeground(true)
                unregisterListener(this)
            }
        }
        return START_STICKY
    }

    override fun stopService(name: Intent): Boolean {
        stopForeground(true)
        unregisterListener(this)

        return super.stopService(name)
    }

    override fun onTrackChanged(track: Track?) {
    }

    override fun onPlayingChanged(isPlaying: Boolean) {
    }

    override fun onNext(track: Track?) {
    }

    override fun onPrevious(track: Track?) {
    }
}
