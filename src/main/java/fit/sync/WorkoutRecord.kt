/*
 * Holds one workout's id, time span, calories, fit name and fit type, with a toString that shows
 * readable times for logging.
 */
package fit.sync

import app.locale.Languages
import java.text.SimpleDateFormat
import java.util.Date

data class WorkoutRecord(
    var id: Long = -1,
    var startTime: Long = 0,
    var endTime: Long = 0,
    var calories: Double = 0.0,
    var fitName: String? = null,
    var fitType: String? = null,
) {
    fun formatTime(timeMills: Long): String {
        // A new formatter is made on each call, using the app's current locale and the device's
        // default time zone, so 0 prints the epoch in local time.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Languages.getCurrentLocale())
        val date = Date()
        date.time = timeMills
        return sdf.format(date)
    }

    override fun toString(): String {
        return "GoogleFitWorkout(" +
                "id=$id, " +
                "startTime=${formatTime(startTime)}, " +
                "endTime=${formatTime(endTime)}, " +
                "calories=$calories, " +
                "fitName=$fitName, " +
                "fitType=$fitType)"
    }

}
