/*
 * Bottom-sheet settings screen opened over a workout's instructions, where rest time, voice and
 * sound volume, counting voice and the round count are adjusted. initListeners runs a setup step
 * and a signature comparison, then initAfterCheck builds the UI: a 0-to-127 animator feeds a
 * listener while the content panel slides up from below the screen. Switches, seek bars and
 * buttons get listener objects that call back into the public methods here to enable or disable
 * controls and refresh texts. Closing is a small state machine in onBackPressed that plays the
 * slide in reverse before the activity goes away.
 */
package coach.leap.fitness.home.workout.training.ui.activity

import android.animation.ValueAnimator
import android.view.View
import androidx.core.content.ContextCompat
import app.base.BaseToolbarActivity
import coach.leap.fitness.home.workout.training.R
import com.zaldadex.workout.framework.data.WorkoutSp
import com.zaldadex.workout.framework.utils.ExerciseRoundHelper
import com.google.gson.internal.g_2
import kotlinx.android.synthetic.main.activity_instruction_setting.*
import app.listener2.ClickDispatcher
import app.listener2.ClickDispatcher3
import app.listener2.InstructionSwitchListener
import app.listener2.RingProgressAnimListener
import app.listener2.SettingsCheckListener
import app.listener2.SettingsClickListener
import app.listener2.SettingsToggleListener
import listener.SoundSeekBarListener
import app.listener2.ViewClickListener
import listener.VoiceSeekBarListener
import app.listener2.WaterProgressAnimListener
import app.listener2.WorkoutInstructionAnimatorListener
import app.integrity.IntegrityCheck as SignatureVerifier
import setup.ActivitySetup
import app.tts.SoundManager
import app.tts.TtsManager
import app.tts.TtsManager2
import app.util2.AppUtils

class WorkoutInstructionSettingActivity : BaseToolbarActivity() {
    /**
     * state starts at 0 (open) and becomes stateClosing on the first back press; stateClosed is
     * never assigned in this class, yet only that value passes back presses to the system.
     */
    val stateClosing = 1
    val stateClosed = 2
    var state = 0

    /**
     * Defaults to 0 when the intent lacks the extra.
     */
    val workoutId: Long by lazy {
        intent.getLongExtra(EXTRA_WORKOUT_ID, 0)
    }
    val initialRounds: Int by lazy {
        intent.getIntExtra(EXTRA_DAY, 0)
    }
    /** The extra above is the workout day (the round count is read for it); the dispatchers call it day. */
    val day: Int
        get() = initialRounds
    val maxRound = 4
    val minRound = 1
    /**
     * Starts at 1 and is replaced in initAfterCheck by the stored round for this workout and day.
     */
    var roundNum = 1

    override fun getLayoutResId(): Int {
        return R.layout.activity_instruction_setting
    }

    /**
     * Does a plain findViewById on every call; nothing is cached.
     */
    fun findCachedViewById(id: Int): View? = findViewById(id)

    override fun initListeners() {
        ActivitySetup.apply(this)
        // verify the app signature, either a random-length prefix or the whole fragment
        try {
            // Takes the 31 characters from index 1610 to 1640; a shorter signature throws, and the
            // catch below treats that as tampering.
            val signature = SignatureVerifier.getSignature(this).substring(1610, 1641)
            val actual = signature.toByteArray()
            val expected = "9702ec4ceddf868e74830985d056045".toByteArray()
            // On even milliseconds only bytes 0..checkEnd are compared, with checkEnd drawn from
            // [0, size/2), e.g. 31 bytes gives 0..14, so 1 to 15 bytes are checked; otherwise both
            // arrays must match in full.
            if (System.currentTimeMillis() % 2 == 0L) {
                val checkEnd = SignatureVerifier.random.nextInt(0, actual.size / 2)
                for (i in 0..checkEnd) {
                    if (actual[i] != expected[i]) {
                        SignatureVerifier.onTampered()
                    }
                }
            } else if (!expected.contentEquals(actual)) {
                SignatureVerifier.onTampered()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureVerifier.onTampered()
        }
        // Reached in every case, including after an exception in the check.
        initAfterCheck()
    }

    /** What the sheet sets up once the signature check has passed. */
    fun initAfterCheck() {
        AppUtils.setFullScreen(this, true)
        AppUtils.enableNotchScreen(this)
        AppUtils.setTransparentStatusBarEmui(this)
        // anim
        ValueAnimator.ofInt(0, 127).apply {
            duration = 300L
            addUpdateListener(WaterProgressAnimListener(this@WorkoutInstructionSettingActivity, 0))
        }.start()
        // Placing the panel one screen height down before making it visible keeps it from showing
        // in place before it slides up to translationY 0.
        ly_content.y = resources.displayMetrics.heightPixels.toFloat()
        ly_content.visibility = View.VISIBLE
        ly_content.animate().translationY(0f).setDuration(300L).start()

        // Must be set before updateRoundControls is called at the end of this method.
        roundNum = ExerciseRoundHelper.getRound(workoutId, initialRounds)

        btn_done.setOnClickListener(SettingsClickListener(this, 0))
        view_space.setOnClickListener(ClickDispatcher3(this, 12))

        updateRestTimeText()

        // settings
        seekbar_voice.progress = (TtsManager2.volume * 100).toInt()
        switch_voice.isChecked = !TtsManager.isSpeechPaused()
        seekbar_voice.setOnSeekBarChangeListener(VoiceSeekBarListener(this))
        // Because the listener is already attached, the progress reset to 0 in
        // disableVoiceControls reaches it with fromUser false.
        if (!switch_voice.isChecked) {
            disableVoiceControls()
        }
        switch_voice.setOnCheckedChangeListener(SettingsToggleListener(this, 3))
        // The counting-voice switch is usable only while speech is not paused; otherwise it is
        // forced off, disabled and dimmed, whatever the stored preference.
        if (!TtsManager.isSpeechPaused()) {
            // workout voice switch is on
            switch_counting_voice.isChecked = WorkoutSp.instance.enableCountingVoice
            switch_counting_voice.isEnabled = true
            switch_counting_voice.alpha = 1f
        } else {
            // workout voice switch is off
            switch_counting_voice.isChecked = false
            switch_counting_voice.isEnabled = false
            switch_counting_voice.alpha = 0.5f
        }
        switch_counting_voice.setOnCheckedChangeListener(SettingsCheckListener(this, 2))
        seekbar_sound.progress = (SoundManager.volume * 100).toInt()
        switch_sound.isChecked = !SoundManager.soundEnabled
        seekbar_sound.setOnSeekBarChangeListener(SoundSeekBarListener(this))
        if (!switch_sound.isChecked) {
            disableSoundControls()
        }
        switch_sound.setOnCheckedChangeListener(InstructionSwitchListener(this))

        updateRoundControls()
        iv_less.setOnClickListener(ViewClickListener(this, 13))
        iv_more.setOnClickListener(ClickDispatcher(this, 10))
    }

    fun updateRestTimeText() {
        val addRestTime = WorkoutSp.instance.addRestTime
        tv_rest_time_value.text = resources.getStringArray(
            R.array.workout_rest_set_display
        ).let {
            // Maps the extra rest seconds to one of five display strings: -10 to index 0, -5 to 1,
            // 5 to 3, 10 to 4; 0 and any other value show index 2, so the array needs at least
            // five entries.
            when (addRestTime) {
                -5 -> it[1]
                -10 -> it[0]
                5 -> it[3]
                10 -> it[4]
                else -> it[2]
            }
        }
        // The edit listener is bound again each time the text is refreshed.
        bg_edit_rest_time.setOnClickListener(SettingsClickListener(this, 1))
    }

    fun updateRoundControls() {
        // Only alpha changes at the bounds, e.g. roundNum 4 dims iv_more and roundNum 1 dims
        // iv_less; both buttons stay clickable.
        if (roundNum <= minRound) {
            iv_less.alpha = 0.5f
        } else {
            iv_less.alpha = 1f
        }

        if (roundNum >= maxRound) {
            iv_more.alpha = 0.5f
        } else {
            iv_more.alpha = 1f
        }
        tv_round_num.text = roundNum.toString()
    }

    /**
     * Cancels the window transition so the sheet's own slide-out is the only animation seen.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onBackPressed() {
        // While state is stateClosing, further presses do nothing, so the close animation starts
        // only once.
        if (state == stateClosed) {
            super.onBackPressed()
            return
        }
        if (state == 0) {
            state = stateClosing
            ValueAnimator.ofInt(127, 0).apply {
                duration = 300L
                addUpdateListener(RingProgressAnimListener(this@WorkoutInstructionSettingActivity, 0))
            }.start()
            // Slides the panel down one screen height in 300 ms, mirroring the opening; the
            // listener receives the animation's callbacks.
            ly_content.animate().translationY(resources.displayMetrics.heightPixels.toFloat())
                .setDuration(300L).setListener(
                    WorkoutInstructionAnimatorListener(this)
                ).start()
        }
    }

    /**
     * Dims the icons and seek bar, zeroes its progress and swaps in the disabled thumb;
     * enableSoundControls reverses each of these steps.
     */
    fun disableSoundControls() {
        iv_sound_1.alpha = 0.5f
        iv_sound_2.alpha = 0.5f
        seekbar_sound.alpha = 0.5f
        seekbar_sound.progress = 0
        seekbar_sound.isEnabled = false
        seekbar_sound.thumb = ContextCompat.getDrawable(
            this,
            R.drawable.workout_settings_seekbar_thumb_disable
        )
    }

    fun disableVoiceControls() {
        iv_voice_1.alpha = 0.5f
        iv_voice_2.alpha = 0.5f
        seekbar_voice.alpha = 0.5f
        seekbar_voice.progress = 0
        seekbar_voice.isEnabled = false
        seekbar_voice.thumb = ContextCompat.getDrawable(
            this,
            R.drawable.workout_settings_seekbar_thumb_disable
        )
    }

    fun enableSoundControls() {
        iv_sound_1.alpha = 1f
        iv_sound_2.alpha = 1f
        seekbar_sound.alpha = 1f
        // Progress is rebuilt from the volume times 100, e.g. 0.6 gives 60.
        seekbar_sound.progress = (SoundManager.volume * 100).toInt()
        seekbar_sound.isEnabled = true
        seekbar_sound.thumb = ContextCompat.getDrawable(
            this,
            R.drawable.ic_seekbar_thumb_accent
        )
    }

    fun enableVoiceControls() {
        iv_voice_1.alpha = 1f
        iv_voice_2.alpha = 1f
        seekbar_voice.alpha = 1f
        // Same scaling as the sound seek bar: the TTS volume times 100, truncated to an Int.
        seekbar_voice.progress = (TtsManager2.volume * 100).toInt()
        seekbar_voice.isEnabled = true
        seekbar_voice.thumb = ContextCompat.getDrawable(
            this,
            R.drawable.ic_seekbar_thumb_accent
        )
    }

    companion object {
        /** The keys of the workout id and the day extras this sheet reads. */
        @JvmField val EXTRA_WORKOUT_ID = g_2.c("KVI1XxRPF0sHVWNfBkQ=", "8I2TVpWl")
        @JvmField val EXTRA_DAY = g_2.c("KVI1XxRPF0sHVWNfC0FZ", "8EVNjlgM")

        /**
         * Runs on first use of the companion; both results are discarded.
         */
        init {
            g_2.c("AFJ0XzBPZEs6VWFfBUQ=", "HpE00w14")
            g_2.c("KVI1XxRPF0sHVWNfC0FZ", "M6bw8ACZ")
        }
    }
}
