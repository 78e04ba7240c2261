/*
 * Lets a seek bar set the TtsManager2 volume and preview it. Touching the bar stops ongoing
 * speech, and releasing it applies the level and speaks a test phrase.
 */
package app.listener2

import android.widget.SeekBar
import app.tts.TtsManager
import app.tts.TtsManager2
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.SoundSettingActivity

class SoundTestSeekListener(private val activity: SoundSettingActivity) :
    SeekBar.OnSeekBarChangeListener {

    override fun onStartTrackingTouch(bar: SeekBar?) {
        TtsManager.InstanceHolder.INSTANCE.stopSpeech(activity)
    }

    override fun onStopTrackingTouch(bar: SeekBar?) {
        //test sound
        TtsManager2.setVolume((bar?.progress ?: 0).toFloat() / 100)
        // The phrase is spoken only after the volume is set, so it plays at the new level.
        TtsManager.InstanceHolder.INSTANCE.speakText(activity, activity.getString(R.string.test_result_tip), true)
    }

    override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {

    }

}
