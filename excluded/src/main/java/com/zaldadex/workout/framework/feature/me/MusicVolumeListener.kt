package com.zaldadex.workout.framework.feature.me

import app.media.MusicSettings
import app.media.SoundPlayer
import me.settings.PurchaseEvent

class MusicVolumeListener(private val row: PurchaseEvent) : PurchaseEvent.VolumeListener {

    override fun onVolumeChanged(volume: Float) {
        MusicSettings.setMusicVolume(volume)
        row.volume = volume
        SoundPlayer.volume = volume
        // Nothing plays unless a sample was loaded into slot 0.
        if (SoundPlayer.streamIds.isNotEmpty()) {
            val pool = SoundPlayer.getSoundPool()
            // The slot is assumed to be filled once the list is non-empty.
            val id = SoundPlayer.streamIds[0]!!
            pool.play(id, SoundPlayer.volume, SoundPlayer.volume, 1, 0, 1f)
        }
    }

    override fun onEnabledChanged(enabled: Boolean) {
        MusicSettings.setMusicEnabled(enabled)
    }

    override fun onTrackingStarted() {
    }
}
