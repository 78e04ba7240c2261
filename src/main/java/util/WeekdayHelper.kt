package util

import app.locale.Languages
import java.text.SimpleDateFormat
import java.util.Calendar

/** Narrow weekday labels of the app language, Sunday first, as the week charts show them. */
object WeekdayHelper {
    /**
     * Rebuilt on every read, so a language change shows at once.
     */
    val weekDays: List<String>
        get() {
            // "EEEEE" is the narrow form, often one letter, so two days can share a label.
            val format = SimpleDateFormat("EEEEE", Languages.currentLocale)
            val calendar = Calendar.getInstance()
            return (Calendar.SUNDAY..Calendar.SATURDAY).map {
                // Moves within the current week. Only the weekday name is used.
                calendar.set(Calendar.DAY_OF_WEEK, it)
                format.format(calendar.time)
            }
        }
}
