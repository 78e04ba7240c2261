package com.zaldadex.adjustdifficult.model

import androidx.annotation.Keep

@Keep
data class WorkoutDiffMap(var diffMap: MutableMap<Long, WorkoutDiff>) {
}
