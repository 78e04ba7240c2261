package com.zj.lib.tts

import androidx.annotation.Keep
import json.JsonKey

@Keep
data class TTSFilterItem(
    @JsonKey("TTS_NAMES") val name: String,
    @JsonKey("languages") val languages: List<String>
)
