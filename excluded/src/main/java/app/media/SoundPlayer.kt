package app.media

import android.media.AudioAttributes
import android.media.SoundPool

object SoundPlayer {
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
    val soundPool: SoundPool
        get() = soundPoolLazy.value

    var streamIds: MutableMap<Int, Int> = mutableMapOf()
    var volume: Float = 1f

}
