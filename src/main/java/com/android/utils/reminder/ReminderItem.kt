package com.android.utils.reminder

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject
import java.util.Calendar

/**
 * One workout reminder as stored (JSON) in ReminderSp: time of day, the weekdays it repeats on
 * (index 0 = Sunday, as ReminderScheduler reads it), on/off, soft delete and creation time.
 */
class ReminderItem() {
    @JvmField var hour: Int = 0
    @JvmField var minute: Int = 0
    @JvmField var repeat: BooleanArray = BooleanArray(7)
    @JvmField var isSelected: Boolean = true
    @JvmField var isDeleted: Boolean = false
    @JvmField var createTime: Long = System.currentTimeMillis()

    /** A reminder at hour:minute on every day of the week. */
    constructor(hour: Int, minute: Int) : this() {
        this.hour = hour
        this.minute = minute
        // Each reminder has its own repeat array, so filling it leaves other reminders untouched.
        repeat.fill(true)
    }

    /** What the settings screen compares to tell an edit: time, repeat days and on/off. */
    fun toJson(): JSONObject {
        // createTime and isDeleted are left out, so two reminders that differ only in those
        // compare as equal.
        val days = JSONArray()
        repeat.forEach { days.put(it) }
        return JSONObject().put("hour", hour).put("minute", minute).put("repeat", days)
            .put("isSelected", isSelected)
    }

    /** True when this reminder is on and set for the time of day and weekday of [setTime]. */
    fun shouldShowInTime(context: Context, setTime: Long): Boolean {
        val at = Calendar.getInstance().apply { timeInMillis = setTime }
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so minus one gives index 0 to 6; a Wednesday
        // reads repeat[3].
        return isSelected && !isDeleted && repeat[at.get(Calendar.DAY_OF_WEEK) - 1] &&
            at.get(Calendar.HOUR_OF_DAY) == hour && at.get(Calendar.MINUTE) == minute
    }
}
