/*
 * Holds mutable round records keyed by String, starting empty.
 */
package com.zaldadex.workout.framework.model

import androidx.annotation.Keep

@Keep
data class ExerciseRoundData(
    var roundMap: MutableMap<String, ExerciseRoundItemData> = mutableMapOf()
)
