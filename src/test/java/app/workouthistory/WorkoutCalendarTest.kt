package app.workouthistory

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import calendar.CalendarDate
import coach.leap.fitness.home.workout.training.R
import com.zaldadex.daily.detail.workouts.calendar.WorkoutCalendarView
import com.cytevex.widget.calendarview.CalendarView
import com.zaldadex.daily.view.WeekCalendarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** The history calendar: workout days carry a mark, and paging moves the shown month within the range. */
@RunWith(RobolectricTestRunner::class)
class WorkoutCalendarTest {

    /**
     * A single scheme is enough for the date to count as marked.
     */
    private fun day(y: Int, m: Int, d: Int) = CalendarDate().apply {
        year = y; month = m; day = d
        schemes = arrayListOf(CalendarDate.Scheme())
    }

    @Test
    fun workoutDaysAreMarkedAndPagingChangesTheMonth() {
        // month_view names the class that draws a month. only_month_view shows the month pager and
        // hides the week pager.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.month_view, "com.zaldadex.daily.detail.workouts.calendar.CustomMultiMonthView")
            .addAttribute(R.attr.calendar_show_mode, "only_month_view")
            .build()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = WorkoutCalendarView(activity, attrs)
        activity.setContentView(view)
        val now = Calendar.getInstance()
        val year = now.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so +1 gives 1 to 12 as the calendar dates use.
        val month = now.get(Calendar.MONTH) + 1
        // Day 1 is set before going back a month so the month stays exact. In January this gives
        // December of the previous year.
        val prev = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1); add(Calendar.MONTH, -1) }
        val prevYear = prev.get(Calendar.YEAR)
        val prevMonth = prev.get(Calendar.MONTH) + 1

        val marks = HashMap<String, CalendarDate>()
        // Marks are keyed by each date's toString.
        listOf(day(year, month, 1), day(prevYear, prevMonth, 2)).forEach { marks[it.toString()] = it }
        view.setSchemeDate(marks)
        // The range spans the previous and the current month, so there are two pages.
        view.setRange(prevYear, prevMonth, 1, year, month, 31)
        val shown = ArrayList<Pair<Int, Int>>()
        view.setOnMonthChangeListener(object : CalendarView.OnMonthChangeListener {
            override fun onMonthChange(year: Int, month: Int) {
                shown.add(year to month)
            }
        })
        // refresh reports the shown month to the listener.
        view.refresh()
        assertEquals(year to month, shown.last())
        assertEquals(View.VISIBLE, view.monthViewPager.visibility)
        assertEquals(View.GONE, view.weekViewPager.visibility)

        // Idling runs the posted work before currentMonthCalendars is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The grid also shows days of the neighbouring months, and filtering on isCurrentMonth
        // removes them.
        val days = view.currentMonthCalendars.filter { it.isCurrentMonth }
        assertEquals(month, days.first().month)
        assertTrue(days.first { it.day == 1 }.hasScheme())
        assertFalse(days.first { it.day == 2 }.hasScheme())
        // createBitmap throws on a zero width or height, so this also requires the view to have
        // been laid out.
        view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))

        // previous-month arrow: the pager moves one month back, the listener hears it
        view.monthViewPager.setCurrentItem(view.monthViewPager.currentItem - 1, true)
        assertEquals(prevYear to prevMonth, shown.last())
        shadowOf(Looper.getMainLooper()).idle()
        val before = view.currentMonthCalendars.filter { it.isCurrentMonth }
        assertEquals(prevMonth, before.first().month)
        assertTrue(before.first { it.day == 2 }.hasScheme())
        assertFalse(before.first { it.day == 1 }.hasScheme())

        // the range starts there: no page before it
        view.monthViewPager.setCurrentItem(view.monthViewPager.currentItem - 1, true)
        assertEquals(prevYear to prevMonth, shown.last())

        // a refresh replaces the marks
        view.clearSchemeDate()
        assertFalse(view.currentMonthCalendars.first { it.isCurrentMonth && it.day == 2 }.hasScheme())
    }

    @Test
    fun weekCardShowsThisWeekWithToday() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val card = WeekCalendarView(activity)
        activity.setContentView(card)
        val recent = card.findViewById<View>(R.id.lyRecentWorkout)
        // The card loads recent workouts itself. The loop waits up to 5 seconds for
        // lyRecentWorkout to be hidden, idling the main looper between checks.
        val until = System.currentTimeMillis() + 5000
        while (recent.visibility != View.GONE && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // One more idle delivers whatever was posted after the last check.
        shadowOf(Looper.getMainLooper()).idle()
        val calendar = card.findViewById<WorkoutCalendarView>(R.id.calendarView)
        assertEquals(View.VISIBLE, calendar.weekViewPager.visibility)
        assertEquals(View.GONE, calendar.monthViewPager.visibility)
        val week = calendar.currentWeekCalendars
        assertEquals(7, week.size)
        // The current week must contain today.
        assertTrue(week.any { it.isCurrentDay })
    }
}
