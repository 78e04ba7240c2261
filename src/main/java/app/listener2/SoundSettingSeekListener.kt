/*
 * Lets a seek bar set the SoundManager volume and preview it. Touching the bar stops any ongoing
 * speech, and releasing it applies the new level and plays a sample sound.
 */
package app.listener2

import android.widget.SeekBar
import app.tts.SoundManager
import app.tts.TtsManager
import coach.leap.fitness.home.workout.training.ui.activity.SoundSettingActivity

class SoundSettingSeekListener(private val activity: SoundSettingActivity) :
    SeekBar.OnSeekBarChangeListener {

    override fun onStartTrackingTouch(bar: SeekBar?) {
        TtsManager.InstanceHolder.INSTANCE.stopSpeech(activity)
    }

    override fun onStopTrackingTouch(bar: SeekBar?) {
        //test sound
        SoundManager.setVolume((bar?.progress ?: 0).toFloat() / 100)
        SoundManager.play(0)
    }


    override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {

    }
}
