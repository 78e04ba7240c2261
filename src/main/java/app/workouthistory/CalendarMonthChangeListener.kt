/*
 * Keeps the month title and the arrow buttons in step with the calendar's visible month. It reads
 * workout days and views through the CalendarSetupAction that registers it.
 */
package app.workouthistory

import android.view.View
import app.format.MonthTextUtils
import app.util.DensityUtils
import com.cytevex.widget.calendarview.CalendarView

class CalendarMonthChangeListener(val calendarHolder: CalendarSetupAction, val todayMillis: Long
) : CalendarView.OnMonthChangeListener {

    override fun onMonthChange(year: Int, month: Int) {
        // The title is the month name, a space, then the year.
        val title = MonthTextUtils.getMonthName(
            month,
            false
        ) + " " + year
        calendarHolder.context.title.text = title
        // With no workout days the arrows keep whatever visibility they already had.
        if (calendarHolder.workoutDays.isEmpty()) {
            return
        }
        // workoutDays is newest first, so last() is the oldest day, and at its month there is
        // nothing earlier to go back to.
        if (year == DensityUtils.getYear(
                calendarHolder.workoutDays.last()
            ) && month == DensityUtils.getMonth(
                calendarHolder.workoutDays.last()
            )
        ) {
            calendarHolder.context.preButton.visibility = View.INVISIBLE
        } else {
            calendarHolder.context.preButton.visibility = View.VISIBLE
        }
        // todayMillis is the later of now and the newest workout, as CalendarSetupAction passes
        // it, so the forward arrow hides at the range's last month.
        if (year == DensityUtils.getYear(todayMillis)
            && month == DensityUtils.getMonth(todayMillis)
        ) {
            calendarHolder.context.nextButton.visibility = View.INVISIBLE
        } else {
            calendarHolder.context.nextButton.visibility = View.VISIBLE
        }
    }

}
