package com.zaldadex.adjustdifficult.model

import androidx.annotation.Keep

@Keep
data class WorkoutDiff(val workoutType: Long, var diff: Int, var updateTime: Long) {
}
