/*
 * Workout settings screen. initListeners first runs two app-signature checks, then calls
 * initAfterCheck, which builds five row groups (coach gender, rest time, voice guide, sound
 * effects, music), hands them to the container view, styles them and builds them. Each row's
 * listener writes its change straight to shared settings objects such as WorkoutSp, TtsManager,
 * SoundManager and MusicSettings. buildSummary captures the voice and sound state when the screen
 * is set up and again on destroy, and both values are logged together. findCachedView caches view
 * lookups for every container access.
 */
package com.zaldadex.workout.framework.feature.me

import android.view.View
import app.splash.CallbackAdapter
import analytics.Analytics
import app.base.BaseToolbarActivity
import app.dispatch.AdjustPlanRepository
import callbacks.RestTimeListener
import coach.leap.fitness.home.workout.training.R
import com.zaldadex.workout.framework.data.WorkoutSp
import com.google.gson.internal.g_2
import com.cytevex.widget.setting.view.ContainerView
import com.cytevex.widget.setting.view.GroupSettings
import androidx.core.content.res.ResourcesCompat
import fonts.TypefaceManager
import app.rows.GeneralRowItem
import app.listener2.ActivityHolder
import app.integrity.IntegrityCheck
import java.util.Arrays
import app.media.MusicSettings
import app.billing.FeatureFlags
import app.settings.widget.CoachGenderItem
import me.settings.PurchaseEvent
import me.settings.SliderRow
import textstyle.TypefacePolicy
import app.tts.SoundManager
import app.tts.TtsManager
import app.tts.TtsManager2

class WorkoutSettingsActivity: BaseToolbarActivity() {
    companion object {
        const val FLAG = 0
    }

    /**
     * Maps a resource id to its view. Only successful lookups are stored, so an id that is not
     * found is searched for again on the next call.
     */
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Stays empty until initAfterCheck finishes, so an earlier destroy logs "->" followed by only
     * the final summary.
     */
    private var startState = ""

    override fun getLayoutResId(): Int {
        return R.layout.activity_workout_settings
    }

    override fun initViews() {
        setupStatusBar()
        setToolbarTitleRes(R.string.workout_settings)
    }

    /**
     * Each block cuts a 31-character slice out of the signature string and compares its bytes with
     * a 31-character hex string. Any mismatch or exception calls IntegrityCheck.fail.
     * initAfterCheck is the last call in this method and runs after both blocks.
     */
    override fun initListeners() {
        // verify the app signature against the expected fingerprint
        try {
            // substring throws if the signature is shorter than 1584 characters; the catch below
            // then calls fail.
            val signature = IntegrityCheck.getSignature(this).substring(1553, 1584)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "eb92b243da8308de0609e573b5fab7c".toByteArray(Charsets.UTF_8)
            // On an even millisecond only a prefix is checked. On an odd one the whole arrays are
            // compared, and Arrays.equals also fails when the lengths differ.
            if (System.currentTimeMillis() % 2 == 0L) {
                // compare only a prefix of random length
                val end = IntegrityCheck.random.nextInt(0, actual.size / 2)
                // 134217728 equals 0x8000000, so the xor below is zero only while no mismatch has
                // replaced result with 16.
                var result = 134217728
                for (i in 0..end) {
                    if (actual[i] != expected[i]) {
                        result = 16
                        break
                    }
                }
                if ((result xor 0x8000000) != 0) {
                    IntegrityCheck.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                IntegrityCheck.fail()
            }
        } catch (e: Exception) {
            // Every exception, including a failed substring or a bad random range, ends in fail.
            e.printStackTrace()
            IntegrityCheck.fail()
        }
        try {
            // Same scheme as the first block, applied to a different 31-character slice and
            // expected string.
            val signature = IntegrityCheck.getSignature(this).substring(1479, 1510)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "f7da0d2fb4137437a1d5d3049ce9779".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                // compare only a prefix of random length
                val end = IntegrityCheck.random.nextInt(0, actual.size / 2)
                var result = 134217728
                for (i in 0..end) {
                    if (actual[i] != expected[i]) {
                        result = 16
                        break
                    }
                }
                if ((result xor 0x8000000) != 0) {
                    IntegrityCheck.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                IntegrityCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityCheck.fail()
        }
        initAfterCheck()
    }

    /** What the screen sets up once both signature checks have passed: its rows. */
    fun initAfterCheck() {
        g_2.c("Im9ddAJ4dA==", "RaJMzono")
        // Slot 0 is loaded here so the sound-effects and music rows have a sample to play when
        // their volume changes.
        SoundManager.loadSound(0, coach.leap.fitness.home.workout.training.R.raw.td_di)

        // Groups are appended in the order built below, and the whole list is handed to the
        // container at once.
        val modules = arrayListOf<GroupSettings>()

        val group0 = GroupSettings().apply {
            this.showTopMargin = true
            this.rowViewFactory = AdjustPlanRepository(this@WorkoutSettingsActivity, 5)
        }
        group0.addRow(CoachGenderItem(R.id.me_workout_coach_gender).apply {
            // Starts from the stored flag; GenderListener writes 1 or 2 back when the switch
            // changes.
            this.isMale = FeatureFlags.isMaleCoach()
            this.listener = GenderListener()
        })
        modules.add(group0)

        val group1 = GroupSettings().apply {
            this.showTopMargin = true
        }
        group1.addRow(GeneralRowItem(R.id.me_workout_rest_time).apply {
            this.titleRes = R.string.rest_duration
            // Computed once when the row is built, from WorkoutSp.addRestTime.
            this.rightText = restDisplay()
            this.rightIconRes = R.drawable.ic_general_edit
            this.rowClickListener = RestTimeListener(this@WorkoutSettingsActivity, 4)
        })
        modules.add(group1)

        val group2 = GroupSettings().apply {
            this.showTopMargin = true
            this.rowViewFactory = AdjustPlanRepository(this@WorkoutSettingsActivity, 5)
        }
        // Declared as a nullable var before it is assigned, so the anonymous listener can reach
        // the row. Inside that object, plain this means the listener, not the row.
        var voiceRow: SliderRow? = null
        voiceRow = SliderRow(R.id.me_workout_voice_guide).apply {
            this.label = getString(R.string.td_voice_guide)
            this.valueText = getString(R.string.counting_voice)
            this.progress = TtsManager2.volume
            // Hidden while speech is paused. onVoiceToggled keeps visibility and the TTS mute
            // state in step: turning the voice off mutes TTS and hides the row.
            this.visible = !TtsManager.isSpeechPaused()
            this.enabled = WorkoutSp.enableCountingVoice
            this.listener = object : SliderRow.SliderListener {
                override fun onTrackingStarted() {
                    // Any speech in progress is stopped when dragging starts, so the sample spoken
                    // on release is the only one heard.
                    TtsManager.InstanceHolder.INSTANCE.stopSpeech(this@WorkoutSettingsActivity)
                }

                // The new volume is saved before the test tip is spoken, so the sample plays at
                // the chosen level.
                override fun onTrackingStopped(progress: Float) {
                    TtsManager2.setVolume(progress)
                    voiceRow?.progress = progress
                    TtsManager.InstanceHolder.INSTANCE.speakText(
                        this@WorkoutSettingsActivity,
                        getString(coach.leap.fitness.home.workout.training.R.string.test_result_tip), true
                    )
                }

                override fun onVoiceToggled(enabled: Boolean) {
                    TtsManager.setTtsMuted(!enabled)
                    voiceRow?.visible = enabled
                }

                override fun onCoachToggled(enabled: Boolean) {
                    // Stores the counting-voice preference and mirrors it onto the row's enabled
                    // state.
                    WorkoutSp.enableCountingVoice = enabled
                    voiceRow?.enabled = enabled
                }
            }
        }
        group2.addRow(voiceRow)
        modules.add(group2)

        val group3 = GroupSettings().apply {
            this.showTopMargin = true
            this.rowViewFactory = CallbackAdapter(this@WorkoutSettingsActivity, 1)
        }
        val effectRow = PurchaseEvent(R.id.me_workout_sound_effect).apply {
            this.title = getString(R.string.sound_effects)
            this.progress = SoundManager.volume
            // The switch shows the inverse of soundEnabled, and onEnabledChanged writes the
            // inverse back, so the mapping holds both ways. Example: soundEnabled false shows the
            // switch on; turning it off calls setSoundEnabled(true).
            this.voiceEnabled = !SoundManager.soundEnabled
            this.listener = object : PurchaseEvent.VoiceListener {
                override fun onProgressStarted() {
                    TtsManager.InstanceHolder.INSTANCE.stopSpeech(this@WorkoutSettingsActivity)
                }

                override fun onProgressSelected(volume: Float) {
                    SoundManager.setVolume(volume)
                    // this@apply names the row, because plain this here is the listener object.
                    this@apply.progress = volume
                    // Previews slot 0, which initAfterCheck loaded earlier, at the new volume.
                    SoundManager.play(0)
                }

                override fun onEnabledChanged(enabled: Boolean) {
                    SoundManager.setSoundEnabled(!enabled)
                    // Turning the switch off also stops any speech in progress.
                    if (!enabled) {
                        TtsManager.InstanceHolder.INSTANCE.stopSpeech(this@WorkoutSettingsActivity)
                    }
                    this@apply.voiceEnabled = enabled
                }
            }
        }
        group3.addRow(effectRow)
        modules.add(group3)

        val group4 = GroupSettings().apply {
            this.showTopMargin = true
            this.rowViewFactory = ActivityHolder(this@WorkoutSettingsActivity)
        }
        val musicRow = PurchaseEvent(R.id.me_workout_music).apply {
            this.title = getString(R.string.music)
            this.progress = MusicSettings.musicVolume
            this.voiceEnabled = MusicSettings.musicEnable
            // The listener gets the row so it can copy the picked volume onto it.
            this.listener = MusicVolumeListener(this)
        }
        group4.addRow(musicRow)
        modules.add(group4)

        val containerView = findCachedView(R.id.mContainerView) as ContainerView
        containerView.modules = modules
        containerView.listener = null

        // Titles always use exo2 bold. Right-hand texts use barlow regular unless TypefacePolicy
        // asks for the custom typeface.
        val titleTyeface = ResourcesCompat.getFont(this, coach.leap.fitness.home.workout.training.R.font.exo2_bold)
        var contentTyeface = ResourcesCompat.getFont(this, coach.leap.fitness.home.workout.training.R.font.barlow_regular)
        if (TypefacePolicy.shouldUseCustomTypeface()) {
            contentTyeface = TypefaceManager.getInstance().getCustomTypeface()
        }

        (findCachedView(R.id.mContainerView) as ContainerView).setTitleStyle(titleTyeface)
        (findCachedView(R.id.mContainerView) as ContainerView).setTitleSize(16)
        (findCachedView(R.id.mContainerView) as ContainerView).setSubTitleStyle(titleTyeface)
        (findCachedView(R.id.mContainerView) as ContainerView).setRightTextStyle(contentTyeface)
        (findCachedView(R.id.mContainerView) as ContainerView).setRightTextSize(18)
        (findCachedView(R.id.mContainerView) as ContainerView).setTitleColor(R.color.white)
        (findCachedView(R.id.mContainerView) as ContainerView).setRightTextColor(R.color.gray_ccc)
        (findCachedView(R.id.mContainerView) as ContainerView).buildGroups()
        // Logged once the groups are built, and the opening summary is recorded for the exit
        // event.
        Analytics.logEvent(this, "wset_show", "")
        startState = buildSummary()
    }

    /**
     * Maps WorkoutSp.addRestTime values -10, -5, 0, 5 and 10 to display entries 0 to 4. Any other
     * value falls back to entry 2, the same as 0; for example 5 gives array[3] and 7 gives
     * array[2].
     */
    fun restDisplay(): String {
        val value = WorkoutSp.addRestTime
        val array = resources.getStringArray(R.array.workout_rest_set_display)
        return when (value) {
            -10 -> array[0]
            -5 -> array[1]
            0 -> array[2]
            5 -> array[3]
            10 -> array[4]
            else -> array[2]
        }
    }

    /**
     * Builds "voice.sound": voice is "1" when speech is not paused, and sound is "1" when
     * SoundManager.soundEnabled is false. Example: speech active and soundEnabled true gives
     * "1.0".
     */
    fun buildSummary(): String {
        val voice = if (!TtsManager.isSpeechPaused()) "1" else "0"
        val sound = if (SoundManager.soundEnabled) "0" else "1"
        return "$voice.$sound"
    }

    override fun onDestroy() {
        super.onDestroy()
        // Logs the opening and closing summaries as a pair, for example "1.0->0.1" when both voice
        // and sound were switched during the visit.
        Analytics.logEvent(this, "wset_exit", "${startState}->${buildSummary()}")
    }

    override fun onResume() {
        super.onResume()
        (findCachedView(R.id.mContainerView) as ContainerView).buildGroups()
    }

    fun findCachedView(resId: Int): View? {
        // The elvis operator returns a cached view first. Otherwise findViewById runs, and also
        // caches only a non-null result before returning it.
        return viewCache[resId] ?: findViewById<View>(resId)?.also { viewCache[resId] = it }
    }
}
