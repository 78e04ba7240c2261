/*
 * Applies one background refresh result to a WeekCalendarView on the main thread. It shows or
 * hides the calendar and fills it with the week's workout dates, then shows or hides the recent
 * workout row and fills its name, status text and image from the first recent workout. Views are
 * fetched through the view's findViewCached. A tap on the row goes through
 * RecentWorkoutClickListener, which reads this object's recentWorkouts and refreshAction.
 */
package com.zaldadex.daily.view

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.content.res.ResourcesCompat
import calendar.CalendarDate
import coach.leap.fitness.home.workout.training.R
import com.zaldadex.daily.detail.workouts.calendar.WorkoutCalendarView
import com.zaldadex.workout.data.model.RecentWorkout
import app.util3.ArgChecks

/**
 * Holds three things: the refresh action, whose showCalendar flag and owner are read later; the
 * date map keyed by each CalendarDate's string; and the recent workouts list, of which only index
 * 0 is shown.
 */
class WeekCalendarUpdater(
    val refreshAction: WeekCalendarView.CalendarRefreshAction,
    val schemeDates: HashMap<String, CalendarDate>,
    val recentWorkouts: List<RecentWorkout>
) : (WeekCalendarView) -> Unit {

    override fun invoke(view: WeekCalendarView) {
        if (refreshAction.showCalendar) {
            view.findViewCached<WorkoutCalendarView>(R.id.calendarView).visibility = View.VISIBLE
            view.findViewCached<View>(R.id.viewDivider).visibility = View.VISIBLE
            view.findViewCached<WorkoutCalendarView>(R.id.calendarView).initCalendar()
            view.findViewCached<WorkoutCalendarView>(R.id.calendarView).refreshCalendar()
            view.findViewCached<WorkoutCalendarView>(R.id.calendarView)
                .setSchemeDate(schemeDates)
            view.findViewCached<WorkoutCalendarView>(R.id.calendarView)
                .setWeekTypeface(
                    ResourcesCompat.getFont(
                        view.context,
                        R.font.lato_regular
                    )
                )
        } else {
            view.findViewCached<WorkoutCalendarView>(R.id.calendarView).visibility = View.GONE
            view.findViewCached<View>(R.id.viewDivider).visibility = View.GONE
        }
        // The divider's visibility is set again here, so its final state follows whether there are
        // recent workouts, not the calendar flag.
        if (recentWorkouts.isNotEmpty()) {
            view.findViewCached<RelativeLayout>(R.id.lyRecentWorkout).visibility = View.VISIBLE
            view.findViewCached<View>(R.id.viewDivider).visibility = View.VISIBLE

            val recentWorkout = recentWorkouts[0]
            view.tvWorkoutName.text = view.weekCardOperateListener?.getWorkoutName(
                recentWorkout.workoutId,
                recentWorkout.day
            )

            val now = System.currentTimeMillis()
            val startDate = ArgChecks.startOfDay(now)
            val startDateOfYesterday = ArgChecks.startOfPreviousDay(now)

            val progress = recentWorkout.progress
            // Progress takes precedence: any value of 0 or more shows the percentage, whatever
            // lastTime is. Otherwise times after today show "recent", times from today show
            // hours ago, yesterday shows "yesterday", and anything older shows a formatted
            // date.
            val time = if (progress >= 0) {
                view.context.getString(R.string.X_completed, "${progress}%")
            } else if (recentWorkout.lastTime >= ArgChecks.startOfNextDay(startDate)) {
                view.context.getString(R.string.recent)
            } else if (recentWorkout.lastTime >= startDate
                && recentWorkout.lastTime < ArgChecks.startOfNextDay(startDate)
            ) {
                view.context.getString(R.string.hours_ago, ArgChecks.hoursAgo(recentWorkout.lastTime).toString())
            } else if (recentWorkout.lastTime < startDate
                && recentWorkout.lastTime >= startDateOfYesterday) {
                view.context.getString(R.string.yesterday)
            } else {
                ArgChecks.formatDate(recentWorkout.lastTime)
            }

            // A count of 0 or 1 uses the singular text and 3 gives the plural. A negative count
            // switches to the times-worked text, where a workedCount of 0 or 1 uses the
            // single-time string.
            val left = recentWorkout.leftDayCount
            val leftText = if (left >= 0) {
                if (left <= 1) {
                    view.context.getString(R.string.xx_day_left, left.toString())
                } else {
                    view.context.getString(R.string.xx_days_left, left.toString())
                }
            } else {
                if (recentWorkout.workedCount > 1) {
                    view.context.getString(R.string.x_time, recentWorkout.workedCount.toString())
                } else {
                    view.context.getString(R.string.one_time, recentWorkout.workedCount.toString())
                }
            }

            // For example, progress 40 and 3 days left give the completed text for "40%", a comma,
            // then the days-left text for 3.
            view.tvSubText.text = "$time, $leftText"

            val e = view.weekCardOperateListener?.getWorkoutImage(recentWorkout.workoutId)

            // An idle status supplies a resource id in position. Otherwise its label is loaded as
            // an image path, and a null status passes an empty path, which loadImage returns from
            // at once.
            if (e != null && e.isIdle) {
                view.ivWorkout.setImageResource(e.position)
            } else {
                view.loadImage(e?.label ?: "", view.ivWorkout)
            }

            // A new listener is set on each refresh, so a tap uses the workouts from the latest
            // update.
            view.findViewCached<FrameLayout>(R.id.weekRecentItemLayout).setOnClickListener(
                RecentWorkoutClickListener(this)
            )
        } else {
            view.findViewCached<RelativeLayout>(R.id.lyRecentWorkout).visibility = View.GONE
            view.findViewCached<View>(R.id.viewDivider).visibility = View.GONE
        }
    }
}
