package com.zaldadex.workout.data.model

/**
 * One week of the calories report: the month it starts in (yearMonth as in WeekWorkoutsInfo), the
 * week's workout totals, per-day workout totals and per-day step values.
 */
class WeekCaloriesInfo(
    var monthStartTime: Long,
    var yearMonth: String,
    var workoutsInfo: WorkoutsInfo,
    var sleepInfo: List<WorkoutsInfo>,
    var daysWorkoutsInfo: List<WorkoutsInfo>
) {
    /**
     * Not a constructor argument: it starts empty and is set after creation.
     */
    var dayStepsInfo: List<Float> = ArrayList()
}
