package app.music

import android.widget.SeekBar
import app.media.MusicSettings
import player.MusicPlayerManager

/**
 * Volume bar of the music settings (0 to 100): saves the volume and applies it to the player.
 */
class SpeedSeekListener : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Only user drags are saved; changes made in code are not written back.
        if (!fromUser) return
        // Maps 0..100 to 0.0..1.0; for example, progress 35 gives 0.35.
        val volume = progress / 100f
        MusicSettings.musicVolume = volume
        MusicPlayerManager.getInstance().setVolume(volume)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
