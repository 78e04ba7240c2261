/*
 * Bundles the calendar view, month title, both arrow buttons and the refresh flag that
 * CalendarSetupAction and CalendarMonthChangeListener read.
 */
package app.workouthistory

import android.widget.ImageView
import android.widget.TextView
import com.zaldadex.daily.detail.workouts.calendar.WorkoutCalendarView

class CalendarHolder(
    val calendarView: WorkoutCalendarView,
    val title: TextView,
    val nextButton: ImageView,
    val preButton: ImageView,
    val refresh: Boolean
)
