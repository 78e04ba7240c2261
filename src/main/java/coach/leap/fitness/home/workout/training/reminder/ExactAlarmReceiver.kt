/*
 * Restarts reminder scheduling when a broadcast arrives with one expected action. On API 31 or
 * newer, if AlarmManager now allows exact alarms, it calls ReminderScheduler.rescheduleAll on an
 * IO coroutine and holds the broadcast open through goAsync until that call returns.
 */
package coach.leap.fitness.home.workout.training.reminder

import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log

import com.google.gson.internal.g_2

import app.reminder.ReminderScheduler

import app.util2.AppUtils

import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.launch

/**
 * On API 31+, once exact alarms can be scheduled, reschedules all reminders.
 */
class ExactAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) return
        // Broadcasts with any other action are ignored.
        if (intent.action != g_2.c("CW4WcixpIS4pcEcuLmMSaSRuVFMOSBFEOUwcXxxYKkM8XzNMAlIIXxhFZU0GUzVJBE4lUxlBAEUzQxFBF0cuRA==", "WMbelYYk")) return
        // canScheduleExactAlarms exists only from API 31 (S), so older devices return before it is
        // reached.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return

        val am = context.getSystemService(g_2.c("IGxScm0=", "2h0mJC8v")) as AlarmManager
        if (am.canScheduleExactAlarms()) {
            // goAsync keeps the broadcast active after onReceive returns; pending.finish must run
            // once the background work ends.
            val pending = goAsync()
            AppUtils.createIoScope().launch(Dispatchers.IO) {
                Log.d(g_2.c("LXgTYzdBKWE6bWVlLGUPdi5y", "JLu2DDuN"), g_2.c("HXAWYTdlZXItbV5uK2Vy", "xrWn2mJ2"))
                ReminderScheduler.rescheduleAll(context)
                pending.finish()
            }
        }
    }
}
