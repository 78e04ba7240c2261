package coach.leap.fitness.home.workout.training.view

import android.content.Context
import android.util.AttributeSet
import app.common.getWeekRanges
import app.workout.stats.RecentWorkoutRepository

/** The daily tab's workout chart: the minutes worked out on each day of this week. */
class MyDailyWorkoutChartLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MyDailyChartLayout(context, attrs) {

    /** Reloads this week's workouts (not deleted) and shows their exercise minutes against [target]. */
    fun refreshChart(target: Float) {
        val now = System.currentTimeMillis()
        val week = getWeekRanges(now)
        val minutes = ArrayList<Float>()
        for (range in week) {
            var seconds = 0L
            for (workout in RecentWorkoutRepository.getWorkoutsBetween(range.first, range.last)) {
                seconds += workout.exerciseTime
            }
            minutes.add(seconds / 60f)
        }
        setTargetValue(target)
        bindChartData(minutes, week.indexOfFirst { now in it } + 1, calculateNewUserRatio(now))
    }
}
