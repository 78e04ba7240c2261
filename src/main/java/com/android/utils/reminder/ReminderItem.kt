package com.android.utils.reminder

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
        repeat.fill(true)
    }
}
