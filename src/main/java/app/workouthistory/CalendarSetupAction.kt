/*
 * Applies workout-day marks to the calendar and, on the first setup, limits its months and sets
 * arrow visibility. It is run through WeakCallbacks.runIfAlive with the fragment as argument,
 * which invoke does not use. The refresh flag in CalendarHolder chooses between two paths: one
 * only replaces the marks, and the full setup also registers a CalendarMonthChangeListener.
 */
package app.workouthistory

import android.view.View
import app.util.DensityUtils
import calendar.CalendarDate
import java.util.HashMap

class CalendarSetupAction(
    val context:CalendarHolder,
    val schemeMap: HashMap<String, CalendarDate>,
    val workoutDays: List<Long>,
    val nowMillis: Long
):Function1<WorkoutHistoryFragment,Unit> {

    override fun invoke(it:WorkoutHistoryFragment) {
        // A refresh clears the old marks first so deleted days lose their mark. Range, arrows and
        // listener stay as an earlier setup left them.
        if (context.refresh){
        context.calendarView.clearSchemeDate()
            context.calendarView.setSchemeDate(schemeMap)
        }
        else{
            context.calendarView.setSchemeDate(schemeMap)
                // now is the later of nowMillis and the newest workout, so a workout dated ahead
                // of the clock still falls inside the range.
                val now = if (workoutDays.isEmpty()) nowMillis else workoutDays.first().coerceAtLeast(
                    nowMillis
                )
                // Arrows and a range appear only when the oldest workout precedes the month of
                // now. For example, oldest in March and now in May gives a range from March 1 to
                // May 31, while workouts all in May hide both arrows.
                if (workoutDays.isNotEmpty() && workoutDays.last() < DensityUtils.getMonthStart(
                        now
                    )
                ) {
                    context.preButton.visibility = View.VISIBLE
                    context.nextButton.visibility = View.VISIBLE
                    // limit the calendar to the months between the oldest workout and now
                    context.calendarView.setRange(
                        DensityUtils.getYear(workoutDays.last()),
                        DensityUtils.getMonth(workoutDays.last()),
                        1,
                        DensityUtils.getYear(now),
                        DensityUtils.getMonth(now),
                        31
                    )
                } else {
                    context.preButton.visibility = View.INVISIBLE
                    context.nextButton.visibility = View.INVISIBLE
                }
                context.calendarView.setOnMonthChangeListener(
                    CalendarMonthChangeListener(
                        this,
                        now
                    )
                )
                // Redraws only after marks, range and listener are all in place.
                context.calendarView.refresh()

        }

    }



}
