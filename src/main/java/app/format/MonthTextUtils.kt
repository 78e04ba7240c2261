package app.format

import java.text.DateFormatSymbols
import java.util.Locale

/** Month names for titles such as the workout history calendar's. */
object MonthTextUtils {

    /**
     * The name of [month] (1 for January ... 12 for December) in the default locale; [short] gives
     * the abbreviated form ("Mar"), else the full one ("March").
     */
    @JvmStatic
    fun getMonthName(month: Int, short: Boolean): String {
        val symbols = DateFormatSymbols.getInstance(Locale.getDefault())
        val names = if (short) symbols.shortMonths else symbols.months
        // Out-of-range months are clamped rather than thrown: 0 gives January and 13 gives
        // December.
        return names[(month - 1).coerceIn(0, 11)]
    }
}
