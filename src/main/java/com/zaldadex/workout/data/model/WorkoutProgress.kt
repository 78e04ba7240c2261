package com.zaldadex.workout.data.model

import androidx.annotation.Keep

/** The progress of each day of a plan (day index to progress) and the day saved last. */
@Keep
data class WorkoutProgress(
    var dayProgress: HashMap<Int, DayProgress> = HashMap(),
    var currentDay: Int = 0
)
