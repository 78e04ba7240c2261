/*
 * A broadcast receiver that, for non-null arguments, logs, shows the drink reminder and then
 * registers reminders again. Unlike the job service, it re-registers reminders each time.
 */
package com.zaldadex.workout.waterplan.reminder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import logging.Logger
import drink.DrinkModelCenter

object DrinkReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) return

        Logger.tag("DrinkReceiver").log(3, null, "check reminder")
        DrinkModelCenter.getInstance(context).getReminderManager().run {
            showReminder()
            registerReminders()
        }
    }
}
