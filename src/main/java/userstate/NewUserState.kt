package userstate

import java.util.Calendar
import java.util.Date

/**
 * The day the debug page's "old user" switch dates the first-install flag to (12 October 2018,
 * written as the update time of key_is_new_user), so the app treats the user as installed then.
 */
object NewUserState {
    /**
     * Computed once, when the object is first loaded.
     */
    @JvmField
    val referenceDate: Date = Calendar.getInstance().apply {
        // Starts from now, so hour, minute and second are the current ones. Only the date and the
        // milliseconds are fixed. MONTH counts from 0, so 9 is the tenth month.
        time = Date()
        set(Calendar.YEAR, 2018)
        set(Calendar.MONTH, 9)
        set(Calendar.DAY_OF_MONTH, 12)
        set(Calendar.MILLISECOND, 0)
    }.time
}
