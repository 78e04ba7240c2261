package listener

import android.widget.SeekBar
import app.tts.TtsManager2
import coach.leap.fitness.home.workout.training.ui.activity.WorkoutInstructionSettingActivity

/** The workout settings' voice volume bar: the released position (0..100) is the coach voice volume. */
class VoiceSeekBarListener(private val activity: WorkoutInstructionSettingActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Only the released position counts. For example, 75 becomes 0.75, and a null bar gives
        // volume 0.
        TtsManager2.setVolume((seekBar?.progress ?: 0) / 100f)
    }
}
