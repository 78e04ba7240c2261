package com.zaldadex.workout.data.model

/**
 * One week of workout history: the month it starts in (yearMonth is "" unless it is the first
 * listed week of that month), the week's totals, its workouts and its per-day totals.
 */
class WeekWorkoutsInfo(
    var monthStartTime: Long,
    var yearMonth: String,
    var workoutsInfo: WorkoutsInfo,
    var workouts: List<Workout>,
    var daysWorkoutsInfo: List<WorkoutsInfo>
) {
    /**
     * The per-day totals start as an empty list.
     */
    constructor(monthStartTime: Long, yearMonth: String, workoutsInfo: WorkoutsInfo, workouts: List<Workout>) :
        this(monthStartTime, yearMonth, workoutsInfo, workouts, ArrayList())
}
