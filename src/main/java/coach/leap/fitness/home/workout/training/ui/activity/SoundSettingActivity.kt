package coach.leap.fitness.home.workout.training.ui.activity

import android.os.Build
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import app.base.BaseToolbarActivity
import app.listener2.ClickDispatcher
import app.listener2.DeferredUiTask
import app.listener2.SettingsCheckListener
import app.listener2.SettingsToggleListener
import app.listener2.SoundSettingSeekListener
import app.listener2.SoundTestSeekListener
import app.listener2.SwitchChangeListener
import app.listener2.ViewClickListener
import app.tts.SoundManager
import app.tts.TtsManager
import app.tts.TtsManager2
import coach.leap.fitness.home.workout.training.R
import com.zaldadex.workout.framework.data.WorkoutSp

/**
 * The workout sound settings: the coach's voice (on/off, counting voice, volume) and the sound
 * effects (on/off, volume). Its switches, bars and back button are handled by the app.listener2
 * dispatchers (SwitchChangeListener 0, SettingsToggleListener 2, SettingsCheckListener 1,
 * SoundSettingSeekListener, SoundTestSeekListener, ClickDispatcher 8, DeferredUiTask 0); the music
 * row opens the music settings (ViewClickListener 11).
 */
class SoundSettingActivity : BaseToolbarActivity() {

    companion object {
        const val INIT_STATE = 0
        const val DEFAULT_STATE = 0
    }

    /**
     * A null entry counts as not cached, so an id with no view is searched for again on every
     * call.
     */
    private val viewCache = HashMap<Int, View?>()

    override fun getLayoutResId(): Int = R.layout.activity_sound_setting

    override fun initViews() {
        val voice = findCachedView(R.id.switch_voice) as SwitchCompat
        val countingVoice = findCachedView(R.id.switch_counting_voice) as SwitchCompat
        val sound = findCachedView(R.id.switch_sound) as SwitchCompat
        (findCachedView(R.id.seekbar_voice) as SeekBar).progress = (TtsManager2.volume * 100).toInt()
        // The voice switch is on while the voice is not muted; counting voice depends on it.
        voice.isChecked = !TtsManager.isTtsMuted()
        // The counting voice can be on only while the voice is; a muted voice forces it off,
        // disabled and dimmed.
        if (voice.isChecked) {
            countingVoice.isChecked = WorkoutSp.enableCountingVoice
            countingVoice.isEnabled = true
            countingVoice.alpha = 1f
        } else {
            countingVoice.isChecked = false
            countingVoice.isEnabled = false
            countingVoice.alpha = 0.5f
            // Runs after the progress above is set, so a muted voice's bar shows 0 and not the
            // stored volume.
            disableVoiceControls()
        }
        (findCachedView(R.id.seekbar_sound) as SeekBar).progress = (SoundManager.volume * 100).toInt()
        // the beep the sound bar tests (SoundSettingSeekListener plays slot 0), as the workout settings load it
        SoundManager.loadSound(0, R.raw.td_di)
        // soundEnabled true means the sound effects are silenced.
        sound.isChecked = !SoundManager.soundEnabled
        if (!sound.isChecked) {
            // Off sound effects show a dimmed bar at 0; the stored volume stays in SoundManager.
            disableSoundControls()
        }
    }

    override fun initListeners() {
        findCachedView(R.id.iv_back)?.setOnClickListener(ClickDispatcher(this, 8))
        (findCachedView(R.id.switch_voice) as SwitchCompat).setOnCheckedChangeListener(SettingsToggleListener(this, 2))
        (findCachedView(R.id.switch_counting_voice) as SwitchCompat).setOnCheckedChangeListener(SettingsCheckListener(this, 1))
        (findCachedView(R.id.seekbar_voice) as SeekBar).setOnSeekBarChangeListener(SoundTestSeekListener(this))
        (findCachedView(R.id.switch_sound) as SwitchCompat).setOnCheckedChangeListener(SwitchChangeListener(this, 0))
        (findCachedView(R.id.seekbar_sound) as SeekBar).setOnSeekBarChangeListener(SoundSettingSeekListener(this))
        findCachedView(R.id.ly_sound_music)?.setOnClickListener(ViewClickListener(this, 11))
        // the guidelines keep the rows clear of a display cutout, once the window has its insets
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Display cutouts exist from Android P on; on older versions the guidelines stay as
            // laid out.
            window.decorView.post(DeferredUiTask(window.decorView, this, 0))
        }
    }

    /** A view of the screen, looked up once. */
    fun findCachedViewById(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            viewCache[id] = view
        }
        return view
    }

    fun findCachedView(id: Int): View? = findCachedViewById(id)

    fun disableSoundControls() = setControls(R.id.iv_sound_1, R.id.iv_sound_2, R.id.seekbar_sound, false, 0f)

    /**
     * Turning the sound back on restores the bar to the stored volume rather than the 0 shown
     * while off.
     */
    fun enableSoundControls() = setControls(R.id.iv_sound_1, R.id.iv_sound_2, R.id.seekbar_sound, true, SoundManager.volume)

    fun disableVoiceControls() = setControls(R.id.iv_voice_1, R.id.iv_voice_2, R.id.seekbar_voice, false, 0f)

    fun enableVoiceControls() = setControls(R.id.iv_voice_1, R.id.iv_voice_2, R.id.seekbar_voice, true, TtsManager2.volume)

    /** Dims (0.5) or shows the icons and bar; a disabled bar shows 0, an enabled one the volume. */
    private fun setControls(icon1: Int, icon2: Int, bar: Int, enabled: Boolean, volume: Float) {
        // Disabled controls are dimmed to half opacity, not hidden, so the rows keep their layout.
        val alpha = if (enabled) 1f else 0.5f
        findCachedView(icon1)?.alpha = alpha
        findCachedView(icon2)?.alpha = alpha
        val seekBar = findCachedView(bar) as SeekBar
        seekBar.alpha = alpha
        // The volume passed sets only the bar; disabling passes 0 without changing the stored
        // volume.
        seekBar.progress = (volume * 100).toInt()
        seekBar.isEnabled = enabled
        // The thumb drawable is swapped as well, since isEnabled alone leaves the accent thumb on
        // a disabled bar.
        seekBar.thumb = ContextCompat.getDrawable(
            this,
            if (enabled) R.drawable.ic_seekbar_thumb_accent else R.drawable.workout_settings_seekbar_thumb_disable
        )
    }
}
