package coach.leap.fitness.home.workout.training.view

import android.content.Context
import android.util.AttributeSet
import app.common.getWeekRanges
import app.workout.stats.RecentWorkoutRepository

/** The daily tab's workout chart: the minutes worked out on each day of this week. */
class MyDailyWorkoutChartLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DailyWeekBarsView(context, attrs, defStyleAttr) {

    /** Reloads this week's workouts (not deleted) and shows their exercise minutes against [target]. */
    fun refreshChart(target: Float) {
        val minutes = ArrayList<Float>()
        for (range in getWeekRanges(System.currentTimeMillis())) {
            var seconds = 0L
            for (workout in RecentWorkoutRepository.getWorkoutsBetween(range.first, range.last)) {
                seconds += workout.exerciseTime
            }
            minutes.add(seconds / 60f)
        }
        setData(minutes, target)
    }
}
