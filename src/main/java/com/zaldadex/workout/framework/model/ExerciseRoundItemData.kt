/*
 * Records the round for one workout day. The round starts at 1, and the record keeps an update
 * time.
 */
package com.zaldadex.workout.framework.model

import androidx.annotation.Keep

@Keep
data class ExerciseRoundItemData(
    var workoutId: Long,
    var workoutDay: Int,
    var round: Int = 1,
    var updateTime: Long
)
