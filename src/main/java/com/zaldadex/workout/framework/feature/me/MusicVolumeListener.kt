/*
 * Listener for the music row. A picked volume is stored in MusicSettings, copied onto the row and
 * previewed, and the switch writes musicEnable.
 */
package com.zaldadex.workout.framework.feature.me

import app.media.MusicSettings
import app.tts.SoundManager
import me.settings.PurchaseEvent

class MusicVolumeListener(private val row: PurchaseEvent) : PurchaseEvent.VoiceListener {

    override fun onProgressSelected(volume: Float) {
        MusicSettings.musicVolume = volume
        row.progress = volume
        if (SoundManager.soundIds.isNotEmpty()) {
            val pool = SoundManager.soundPool
            // The !! throws if the first stored sample id is null; otherwise that sample plays
            // once at the picked volume on both channels.
            val id = SoundManager.soundIds[0]!!
            pool.play(id, volume, volume, 1, 0, 1f)
        }
    }

    override fun onEnabledChanged(enabled: Boolean) {
        MusicSettings.musicEnable = enabled
    }

    override fun onProgressStarted() {
    }
}
