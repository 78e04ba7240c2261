package com.android.utils.reminder

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import logging.CrashReporter
import prefs.PreferenceProperty

object ReminderSp : PreferenceProperty() {
    override fun getPrefName() = "reminder_sp"

    var remindersJson by stringPref("", "reminders")

    // In-memory copy of the stored JSON, read once and refreshed on every save
    @JvmField
    var cachedRemindersJson: String = remindersJson


    fun getAllReminderItems(excludeDeleted: Boolean): List<ReminderItem> {
        val existJson = cachedRemindersJson
        val list = if (existJson.startsWith("[") && existJson != "[]") {
            try {
                val listType = object : TypeToken<ArrayList<ReminderItem>>() {}.type
                val existingList: ArrayList<ReminderItem> =
                    Gson().fromJson<ArrayList<ReminderItem>>(existJson, listType)
                if (excludeDeleted) existingList.filter { !it.isDeleted } else existingList
            } catch (e: Exception) {
                CrashReporter.logException(
                    context,
                    Exception("existJson is $existJson", e)
                )
                ArrayList<ReminderItem>()
            }
        } else {
            ArrayList()
        }
        return list
    }

    fun saveReminderItems(list: List<ReminderItem>) {
        val newList = ArrayList<ReminderItem>()
        newList.addAll(list)
        val existList = getAllReminderItems(false)
        existList.forEach { item ->
            val needAdd =
                newList.find {
                    if (item.createTime == 0L) {
                        it.hour == item.hour
                                && it.minute == item.minute
                                && it.isSelected == item.isSelected
                                && it.repeat.contentEquals(item.repeat)
                    } else {
                        it.createTime == item.createTime
                    }
                } == null
            if (needAdd) {
                newList.add(item)
            }
        }

        val json = Gson().toJson(newList)
        remindersJson = json
        cachedRemindersJson = json
    }
}
