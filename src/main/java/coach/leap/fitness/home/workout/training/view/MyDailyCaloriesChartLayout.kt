package coach.leap.fitness.home.workout.training.view

import android.content.Context
import android.util.AttributeSet
import app.common.getWeekRanges
import app.workout.stats.RecentWorkoutRepository

/** The daily tab's calories chart: the kcal of each day of this week. */
class MyDailyCaloriesChartLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MyDailyChartLayout(context, attrs) {

    /**
     * Shows each day's workout kcal (workouts not deleted) plus its walking kcal from [calories]
     * (one value a day of the week) against [target] (0 for none).
     */
    fun putCalories(calories: List<Float>, target: Float) {
        val now = System.currentTimeMillis()
        val week = getWeekRanges(now)
        val total = ArrayList<Float>()
        week.forEachIndexed { index, range ->
            var kcal = calories.getOrNull(index) ?: 0f
            for (workout in RecentWorkoutRepository.getWorkoutsBetween(range.first, range.last)) {
                kcal += workout.calories.toFloat()
            }
            total.add(kcal)
        }
        setTargetValue(target)
        bindChartData(total, week.indexOfFirst { now in it } + 1, calculateNewUserRatio(now))
    }
}
