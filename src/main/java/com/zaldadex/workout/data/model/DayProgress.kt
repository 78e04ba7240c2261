package com.zaldadex.workout.data.model

import androidx.annotation.Keep

/** How far one day of a plan got: percent done, exercises done of all, and when it was saved. */
@Keep
data class DayProgress(
    var progress: Int = 0,
    var actionProgress: Int = 0,
    var allProgress: Int = 0,
    var updateTime: Long = 0
)
