package app.util2

import android.content.Context
import android.widget.Toast
import coach.leap.fitness.home.workout.training.R
import reflect.kotlin.ScrollFlag

/**
 * Tells, on the workout screen, that the media of a workout day finished downloading in the
 * background (ActivityRunnerListener posts it only when LocaleHelper.localeChecked is on, the same
 * test switch that enables the exercise-count toast).
 */
class ContextActionRunnable(
    private val workoutId: Long,
    private val day: ScrollFlag,
    private val context: Context
) : Runnable {
    override fun run() {
        // workout_day_downloaded takes the workout id and the day's value, both as strings.
        Toast.makeText(context, context.getString(R.string.workout_day_downloaded, workoutId.toString(), day.value.toString()), Toast.LENGTH_SHORT).show()
    }
}
