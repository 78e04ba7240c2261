package coach.leap.fitness.home.workout.training.view

import android.content.Context
import android.util.AttributeSet

/** The daily tab's calories chart: the kcal of each day of this week. */
class MyDailyCaloriesChartLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DailyWeekBarsView(context, attrs, defStyleAttr) {

    /** Shows [calories] (one value a day of the week) against [target] (0 for none). */
    fun putCalories(calories: List<Float>, target: Float) {
        setData(calories, target)
    }
}
