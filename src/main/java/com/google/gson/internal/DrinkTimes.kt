package com.google.gson.internal

import coach.leap.fitness.home.workout.training.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Today at hour:minute (seconds and milliseconds zero), in milliseconds. */
fun timeOfToday(hour: Int, minute: Int): Long {
    // Today's date is kept and only the time of day is replaced, so the result may already be in
    // the past.
    val calendar = Calendar.getInstance()
    calendar[Calendar.HOUR_OF_DAY] = hour
    calendar[Calendar.MINUTE] = minute
    calendar[Calendar.SECOND] = 0
    calendar[Calendar.MILLISECOND] = 0
    return calendar.timeInMillis
}

/** A time for the reminder log, as yyyy-MM-dd HH:mm:ss. */
fun formatTime(time: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Date(time))

/** The text under the drink reminder's title. */
fun notificationSubtitleRes(): Int = R.string.wt_drink_reminder_subtitle
