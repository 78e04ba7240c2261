package app.tts

import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import app.fitness.helper.AppUtils
import app.settings.DensityUtils

object SoundManager {

    private val contextLazy = lazy { AppUtils.getAppContext() }

    private val soundPoolLazy = lazy {
        SoundPool.Builder()
            .setMaxStreams(5)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            .build()
    }

    val audioManagerLazy = lazy {
        getContext().getSystemService(com.google.gson.internal.g_2.c("", "")) as AudioManager
    }

    val soundIds = mutableMapOf<Int, Int>()

    // Own keys of the two settings: the lost ones ("") were one key for the flag and the float,
    // and the flag was read from the voice preferences while it is saved in these.
    private const val KEY_SOUND_OFF = "sound_off"
    private const val KEY_SOUND_VOLUME = "sound_volume"

    // When true, play() stays silent
    var soundEnabled = DensityUtils.instance.getSettingsPreferences()
        ?.getBoolean(KEY_SOUND_OFF, false) ?: false
        private set
    var volume: Float = DensityUtils.instance.getSettingsPreferences()
        ?.getFloat(KEY_SOUND_VOLUME, 1.0f) ?: 1.0f
        private set

    fun getContext() = contextLazy.value

    val soundPool: SoundPool
        get() = soundPoolLazy.value

    fun loadSound(id: Int, resId: Int) {
        soundIds[id] = soundPoolLazy.value.load(getContext(), resId, 1)
    }

    fun play(id: Int) {
        val isMuted = getContext().let { TtsManager.isTtsMuted() }
        if (isMuted) return
        if (soundEnabled) return
        if (soundIds.isNotEmpty()) {
            soundPoolLazy.value.play(soundIds[id]!!, volume, volume, 1, 0, 1f)
        }
    }

    fun setSoundEnabled(it: Boolean) {
        soundEnabled = it
        DensityUtils.instance.putBoolean(
            DensityUtils.instance.getSettingsPreferences(),
            KEY_SOUND_OFF,
            it
        )
    }

    fun setVolume(v: Float) {
        volume = v
        DensityUtils.instance.putFloat(
            DensityUtils.instance.getSettingsPreferences(),
            KEY_SOUND_VOLUME,
            v
        )
    }
}
