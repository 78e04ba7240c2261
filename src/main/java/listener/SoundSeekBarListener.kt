package listener

import android.widget.SeekBar
import app.tts.SoundManager
import coach.leap.fitness.home.workout.training.ui.activity.WorkoutInstructionSettingActivity

/** The workout settings' sound volume bar: the released position (0..100) is the beeps' volume. */
class SoundSeekBarListener(private val activity: WorkoutInstructionSettingActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // The volume is applied once on release, not while dragging. For example, progress 50
        // gives 0.5, and a null bar gives 0.
        SoundManager.setVolume((seekBar?.progress ?: 0) / 100f)
    }
}
