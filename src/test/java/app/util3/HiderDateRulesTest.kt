package app.util3

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HiderDateRulesTest {
    /**
     * month is a zero-based Calendar constant (MAY is 4). Seconds are never set and stay zero.
     */
    private fun time(year: Int, month: Int, day: Int, hour: Int = 0, minute: Int = 0, ms: Int = 0): Long =
        Calendar.getInstance().apply {
            // clear() is needed because otherwise the seconds and milliseconds of the current
            // moment would stay in the result.
            clear()
            set(year, month, day, hour, minute)
            set(Calendar.MILLISECOND, ms)
        }.timeInMillis

    /** Weeks run Sunday to Saturday: a Wednesday is day 4 of the week from Sunday 00:00 to Saturday 23:59:59.999. */
    @Test
    fun aWeekRunsFromSundayToSaturday() {
        val wednesday = time(2024, Calendar.MAY, 15, 10, 30)

        assertEquals(time(2024, Calendar.MAY, 12), ArgChecks.getWeekStartTime(wednesday))
        // The week ends at its last millisecond: 18 May 23:59 plus 59,999 ms gives 23:59:59.999.
        assertEquals(time(2024, Calendar.MAY, 18, 23, 59) + 59_999, ArgChecks.getWeekEndTime(wednesday))
        // In 2024, 12 May is a Sunday, so Wednesday 15 May is day 4 when Sunday counts as 1.
        assertEquals(4, ArgChecks.getDayInWeek(wednesday))

        val days = ArgChecks.getRanges(wednesday)
        assertEquals(7, days.size)
        assertEquals(time(2024, Calendar.MAY, 12), days.first().first)
        assertEquals(time(2024, Calendar.MAY, 18, 23, 59) + 59_999, days.last().last)
    }

    /** The previous day starts at 00:00 of the day before, also across a month end. */
    @Test
    fun thePreviousDayStartsAtMidnightOfTheDayBefore() {
        val firstOfJune = time(2024, Calendar.JUNE, 1, 8, 15)

        // 1 June minus one day is 31 May at 00:00, and two days back is 30 May.
        assertEquals(time(2024, Calendar.MAY, 31), ArgChecks.startOfPreviousDay(firstOfJune))
        assertEquals(time(2024, Calendar.MAY, 30), ArgChecks.startOfDaysAgo(firstOfJune, 2))
        // dayOf gives the same value for any time within one day.
        assertEquals(ArgChecks.dayOf(firstOfJune), ArgChecks.dayOf(time(2024, Calendar.JUNE, 1, 23, 59)))
    }
}
