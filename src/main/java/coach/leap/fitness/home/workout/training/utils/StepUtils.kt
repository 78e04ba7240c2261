package coach.leap.fitness.home.workout.training.utils

import android.content.Context
import app.util3.ArgChecks.getRanges as getWeekRanges
import app.fitness.helper.FitnessHelper
import app.health.HealthPreferences
import app.util2.AppUtils
import coach.leap.fitness.home.workout.training.data.AppSp
import com.google.gson.internal.e_2
import app.steps.util.StepUtils as Pedometer

/** What the daily tab asks of step tracking: its switch, its service and the week's step kcal. */
object StepUtils {

    /**
     * Reads only the saved switch; the context is unused.
     */
    @JvmStatic
    fun isStepTrackingEnabled(context: Context?): Boolean = AppSp.stepCounterEnabled

    /** Starts the pedometer service unless counting is paused or it already runs. */
    @JvmStatic
    fun startStepService(context: Context?) {
        // A null context does nothing; the running check keeps a second service from being
        // started.
        if (context != null && !AppSp.isStepPaused && !Pedometer.isCounterServiceRunning(context)) {
            Pedometer.startCounterService(context, null)
        }
    }

    /** The step goal saved when tracking was set up; 0 while it never was. */
    @JvmStatic
    fun getSavedStepState(context: Context?): Int = AppSp.stepGoal

    /** Switches tracking on (starting the service with the user's weight) or off. */
    @JvmStatic
    fun setStepTrackingEnabled(context: Context, enabled: Boolean) {
        AppSp.stepCounterEnabled = enabled
        // Turning tracking on while counting is paused stores the switch and the weight but starts
        // no service.
        if (enabled) {
            startStepService(context)
            Pedometer.saveWeight(context, e_2.p(HealthPreferences.getLastInputWeight()).toFloat(), HealthPreferences.getWeightUnit(), true)
        } else {
            Pedometer.stopCounting(context)
        }
    }

    /** The walking kcal of each day of the week holding [time], from the pedometer's records. */
    @JvmStatic
    fun getWeekCalories(context: Context, time: Long): ArrayList<Float> {
        val calories = ArrayList<Float>()
        // One range per day of the week; each range's first and last millis become the date codes
        // queried.
        for (range in getWeekRanges(time)) {
            val infos = AppUtils.queryStepInfoRange(
                context,
                FitnessHelper.toDateCodeFromMillis(range.first),
                FitnessHelper.toDateCodeFromMillis(range.last)
            )
            // A null result or null entry counts as 0: entries of 12.5 and null give 12.5f, and a
            // day with no records gives 0f.
            calories.add(infos?.sumOf { it?.totalCalorie ?: 0.0 }?.toFloat() ?: 0f)
        }
        return calories
    }
}
