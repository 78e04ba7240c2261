package com.zaldadex.workout.data.model

/** Totals of the workouts in one time range: count, time (seconds), calories, range bounds. */
class WorkoutsInfo(
    var count: Int = 0,
    var time: Int = 0,
    var calories: Double = 0.0,
    var startTime: Long = 0,
    var endTime: Long = 0
)
