package app.fitness.helper

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** The yyyyMMdd date codes FitnessHelper gives the daily records and the day counts between them. */
@RunWith(RobolectricTestRunner::class)
class FitnessHelperDateCodeTest {
    @Test
    fun dateCodesRoundTripAndCountDays() {
        val calendar = Calendar.getInstance().apply {
            // clear() zeroes seconds and milliseconds, so only the fields set here count.
            clear()
            set(2024, Calendar.MARCH, 5, 18, 30)
        }
        // The time of day is dropped; only year, month and day form the code.
        assertEquals(20240305L, FitnessHelper.toDateCode(calendar))
        assertEquals(20240305L, FitnessHelper.toDateCodeFromMillis(calendar.timeInMillis))

        val back = FitnessHelper.calendarFromDateCode(20240305L)
        assertEquals(2024, back.get(Calendar.YEAR))
        assertEquals(Calendar.MARCH, back.get(Calendar.MONTH))
        assertEquals(5, back.get(Calendar.DAY_OF_MONTH))
        // A calendar made from a code sits at midnight.
        assertEquals(0, back.get(Calendar.HOUR_OF_DAY))

        // Across the leap day and a year end; negative when the end comes first.
        assertEquals(2, FitnessHelper.daysBetween(20240228L, 20240301L))
        // A year end counts as one day like any other.
        assertEquals(1, FitnessHelper.daysBetween(20231231L, 20240101L))
        assertEquals(-2, FitnessHelper.daysBetween(20240301L, 20240228L))
    }
}
