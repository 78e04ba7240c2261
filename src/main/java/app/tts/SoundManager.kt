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

    private val soundIds = mutableMapOf<Int, Int>()

    // When true, play() stays silent
    var soundEnabled = DensityUtils.instance.getPreferences()
        ?.getBoolean(com.google.gson.internal.g_2.c("", ""), false) ?: false
        private set
    var volume: Float = DensityUtils.instance.getSettingsPreferences()
        ?.getFloat(com.google.gson.internal.g_2.c("", ""), 1.0f) ?: 1.0f
        private set

    fun getContext() = contextLazy.value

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
            com.google.gson.internal.g_2.c("", ""),
            it
        )
    }

    fun setVolume(v: Float) {
        volume = v
        DensityUtils.instance.putFloat(
            DensityUtils.instance.getSettingsPreferences(),
            com.google.gson.internal.g_2.c("", ""),
            v
        )
    }
}
