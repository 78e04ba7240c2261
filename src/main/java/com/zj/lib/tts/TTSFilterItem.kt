package com.zj.lib.tts

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TTSFilterItem(
    @SerializedName("TTS_NAMES") val name: String,
    @SerializedName("languages") val languages: List<String>
)
