/*
 * Schedules and delivers drink-water reminders. registerReminders sets an AlarmManager alarm and a
 * JobScheduler job for the instant getNextAlarmTime computes, registers the receivers and replays
 * a slot that showReminder never handled. showReminder then picks between a full-screen
 * DrinkReminderActivity (through showAlert) and a notification. Reminder slots are the window's
 * start plus whole multiples of reminderInterval inside a daily window. AlarmPrefs fields shared
 * by these methods (targetAlarmDrink, targetAlertTime, targetNotificationTime, alertShowCount,
 * alertShowTime) keep a slot from repeating its notification and cap its alerts. reschedule, after
 * a drink, stores the drink time and moves the next alarm.
 */
package app.drink.reminder

import android.app.AlarmManager
import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.media.AudioAttributes
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.PersistableBundle
import android.util.Log
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import coach.leap.fitness.home.workout.training.R

import com.zaldadex.workout.waterplan.activity.DrinkReminderActivity
import com.zaldadex.workout.waterplan.reminder.DrinkJobService
import com.zaldadex.workout.waterplan.reminder.DrinkReceiver

import com.google.gson.internal.formatTime
import com.google.gson.internal.notificationSubtitleRes
import com.google.gson.internal.timeOfToday

import analytics.Analytics
import app.prefs.AlarmPrefs
import app.prefs.DrinkSettings
import app.prefs.WaterPlanPrefs
import app.prefs.WaterRecordHelper
import drink.DrinkModelCenter
import drink.DrinkAdView
import foreground.ForegroundTracker
import logging.Logger
import action.ActionHelper

import java.util.Calendar
import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * intervalFactors supplies the multipliers of reminderInterval used by getNextAlarmTime
 * (drinkBeforeFactor) and by showReminder (drinkProtectFactor, drinkAfterFactor), plus the alert
 * cap drinkAlertMaxFactor.
 */
class ReminderManager(val context: Context, val intervalFactors: DrinkSettings) {

    val TAG = "ReminderManager"

    /**
     * Cancels the broadcast alarm by rebuilding a PendingIntent with request code 100 and the
     * alarm_drink action, the request code and action scheduleAlarm uses. FLAG_IMMUTABLE is added
     * from API 23 on.
     */
    private fun cancelAlarm() {
        // Cancel previous alarm
        var flag = PendingIntent.FLAG_UPDATE_CURRENT
        if (Build.VERSION.SDK_INT >= 23) {
            flag = flag or PendingIntent.FLAG_IMMUTABLE
        }
        val receiverIntent = Intent(ActionHelper.buildAction(context, "alarm_drink"))
        val pIntent = PendingIntent.getBroadcast(
            context, 100, receiverIntent,
            flag
        )
        if (context != null) {
            val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            if (pIntent != null) {
                am.cancel(pIntent)
            }
        }
    }


    /**
     * Returns the latest reminder slot at or before now within today's reminder range.
     * If current time is outside the range, or no slot is inside it, will return -1
     */
    private fun computeReminderWindowTime(): Long {
        // 获取目标闹钟的小时和分钟
        var startHour = WaterPlanPrefs.reminderStartHour
        var startMinute = WaterPlanPrefs.reminderStartMinute
        var endHour = WaterPlanPrefs.reminderEndHour
        var endMinute = WaterPlanPrefs.reminderEndMinute
        var startTime = timeOfToday(startHour, startMinute)
        var endTime = timeOfToday(endHour, endMinute)
        //时间范围太窄，当成不存在处理
        if (endTime - startTime < 6 * 3600 * 1000) {
            // A window shorter than six hours, including one whose end comes before its start, is
            // replaced by 08:00–22:00. For example, 09:00–13:00 spans 4 hours and falls back.
            startHour = 8
            startMinute = 0
            endHour = 22
            endMinute = 0
            startTime = timeOfToday(startHour, startMinute)
            endTime = timeOfToday(endHour, endMinute)
        }
        val reminderInterval = WaterPlanPrefs.reminderInterval
        val now = System.currentTimeMillis()
        // Both bounds are exclusive here, so a time exactly at the start or the end yields -1.
        if (now <= startTime) {
            return -1 //当前不在提醒时间内
        }
        if (now >= endTime) {
            return -1 //当前不在提醒时间内
        }

        // Steps from startTime by whole intervals to the last slot not after now. With an 08:00
        // start, a 1-hour interval and now at 10:30, t goes 08:00, 09:00, 10:00, and 10:00 is
        // returned.
        var t = startTime
        while (t + reminderInterval.toLong() <= now) {
            t += reminderInterval.toLong()
        }
        if (t < startTime) {
            return -1 //当前不在提醒时间内
        }
        return t
    }

    /**
     * Bails out when the module or reminders are off. Otherwise it schedules the next alarm,
     * registers DrinkReceiver for the alarm action and LockScreenReceiver for ACTION_USER_PRESENT,
     * and then checks for a slot that was never handled.
     */
    fun registerReminders() {
        if (!WaterPlanPrefs.moduleEnable) {
            Logger.tag(TAG).log(Log.DEBUG, null, "drink module not enabled")
            return
        }
        if (WaterPlanPrefs.reminderMode == 0) {
            Logger.tag(TAG).log(Log.DEBUG, null, "drink reminder not enabled")
            return
        }

        scheduleAlarm()

        // 注册提醒广播接收器
        context?.let {
            val filter = IntentFilter()
            filter.addAction(ActionHelper.buildAction(it, "alarm_drink"))
            // The alarm is this app's own broadcast: on Android 14 a runtime receiver must say it is not exported.
            ContextCompat.registerReceiver(it, DrinkReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }

        if (context != null) {
            if (context != null) {
                val filter = IntentFilter()
                filter.addAction(Intent.ACTION_USER_PRESENT)
                context.registerReceiver(LockScreenReceiver, filter)
            }
        }

        //初始的逻辑
        val now = computeReminderWindowTime()
        // now is the current slot start or -1, not the clock. On the first run the slot is stored
        // as the install marker and nothing else happens. Later runs wait one full interval after
        // that marker before replaying.
        if (AlarmPrefs.installAlarmDrink == 0L) {
            AlarmPrefs.installAlarmDrink = now
            return
        }
        if (System.currentTimeMillis() < AlarmPrefs.installAlarmDrink + WaterPlanPrefs.reminderInterval) {
            return //未到第一次提醒时间
        }
        // triggeredAlarmDrink holds the last slot that showReminder accepted as new. A different
        // current slot is replayed after 3 seconds on a Timer thread, and showReminder moves its
        // UI work onto the main dispatcher itself.
        if (now != AlarmPrefs.triggeredAlarmDrink) {
            //如果没触发的闹钟，立即提醒
            Logger.tag(TAG).log(Log.DEBUG, null, "check lost reminder")
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    showReminder()
                }
            }, 3 * 1000) //延迟三秒展示
        }
    }

    /**
     * Replaces any pending alarm and job 1000 with a new pair for getNextAlarmTime's result; with
     * reminders off it only cancels. The alarm intent and the job extras both carry
     * extra_trigger_time. Nothing new is scheduled when the computed time is not in the future,
     * e.g. when now equals the window start exactly.
     */
    private fun scheduleAlarm() {
        if (!WaterPlanPrefs.moduleEnable) {
            return
        }
        if (WaterPlanPrefs.reminderMode == 0) {
            cancelAlarm()
            JobHelper.cancelJob(context, 1000)
            return
        }
        // 注册下一次提醒闹钟，闹钟为精准闹钟，并发送廣播消息 drink reminder
        cancelAlarm()
        JobHelper.cancelJob(context, 1000)

        // Calling getNextAlarmTime here can also write AlarmPrefs.targetAlertTime when a recent
        // drink makes it skip a slot.
        val triggerTime = getNextAlarmTime()
        if (triggerTime > System.currentTimeMillis()) {
            // Schedule a new alarm
            val newReceiverIntent = Intent(ActionHelper.buildAction(context, "alarm_drink"))
            newReceiverIntent.putExtra("extra_trigger_time", triggerTime)
            newReceiverIntent.setPackage(context.packageName)

            var newFlag = PendingIntent.FLAG_UPDATE_CURRENT
            if (Build.VERSION.SDK_INT >= 23) {
                newFlag = newFlag or PendingIntent.FLAG_IMMUTABLE
            }
            val newPendingIntent = PendingIntent.getBroadcast(
                context, 100, newReceiverIntent, newFlag
            )

            context?.let {
                try {
                    val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    // From API 31, exact alarms need the user's permission; without it an inexact
                    // while-idle alarm is set instead. setExactAndAllowWhileIdle exists from API
                    // 23, so older devices use setExact. Any scheduling exception is caught, so
                    // the job below is still created.
                    if (Build.VERSION.SDK_INT >= 31) {
                        if (am.canScheduleExactAlarms()) {
                            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, newPendingIntent)
                        } else {
                            am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, newPendingIntent)
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= 23) {
                            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, newPendingIntent)
                        } else {
                            am.setExact(AlarmManager.RTC_WAKEUP, triggerTime, newPendingIntent)
                        }
                    }
                } catch (e: Exception) {
                }
            }


            // Schedule a new job
            if (context != null) {
                // The job targets the same trigger time. Its minimum latency equals the delay and
                // its deadline allows 30 s more; a trigger 20 minutes away gives a window of
                // 1,200,000 to 1,230,000 ms.
                val b = JobInfo.Builder(
                    1000,
                    ComponentName(context, DrinkJobService::class.java)
                )
                val delay = triggerTime - System.currentTimeMillis()
                b.setMinimumLatency(delay)
                b.setOverrideDeadline(delay + 30 * 1000)
                // Extras
                val extras = PersistableBundle()
                extras.putLong("extra_trigger_time", triggerTime)
                b.setExtras(extras)
                // Schedule job
                val tm = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
                try {
                    tm.schedule(b.build())
                } catch (e: Exception) {
                }
                Log.d("Jobs", "Schedule job:1000")
            }

            val c = Calendar.getInstance()
            c.timeInMillis = triggerTime
            Logger.tag(TAG).write(
                "schedule drink alarm at:" + c.time + " interval:"
                        + WaterPlanPrefs.reminderInterval
            )
        }
    }

    /**
     * Stores the drink time, which getNextAlarmTime compares with the next slot. It also marks the
     * current slot in targetAlertTime, so showReminder will not raise a full alert for that slot.
     * It then rebuilds the alarm and the job.
     */
    fun reschedule() {
        // 记录喝水时间并重新安排提醒
        WaterPlanPrefs.drinkTime = System.currentTimeMillis()
        AlarmPrefs.targetAlertTime = computeReminderWindowTime()

        scheduleAlarm()
    }


    /**
     * If current time is valid, will return the next schedule time
     * if current time is over the range, will return next day's first alarm time
     * if current time is before the range, will return the first alarm time at today
     */
    fun getNextAlarmTime(): Long {
        var startHour = WaterPlanPrefs.reminderStartHour
        var startMinute = WaterPlanPrefs.reminderStartMinute
        var endHour = WaterPlanPrefs.reminderEndHour
        var endMinute = WaterPlanPrefs.reminderEndMinute
        var startTime = timeOfToday(startHour, startMinute)
        var endTime = timeOfToday(endHour, endMinute)
        //时间范围太窄，当成不存在处理
        if (endTime - startTime < 6 * 3600 * 1000) {
            startHour = 8
            startMinute = 0
            endHour = 22
            endMinute = 0
            startTime = timeOfToday(startHour, startMinute)
            endTime = timeOfToday(endHour, endMinute)
        }
        val reminderInterval = WaterPlanPrefs.reminderInterval
        val now = System.currentTimeMillis()
        // Unlike computeReminderWindowTime, this returns startTime when now is at or before it. It
        // jumps to tomorrow's start only when now is strictly after the end; adding a calendar day
        // keeps the same local wall-clock time.
        if (now <= startTime) {
            return startTime //当前时间太死时间，返回最早的时间
        }
        if (now > endTime) {
            val c = Calendar.getInstance()
            c.timeInMillis = startTime
            c.add(Calendar.DAY_OF_YEAR, 1) //明天最早提醒时间
            return c.timeInMillis
        }

        // Rounds up to the first slot at or after now. A start of 08:00, an interval of 1 h and
        // now at 10:30 give 11:00.
        var schedule = startTime
        while (schedule < now) {
            schedule += reminderInterval.toLong()
        }
        //如果下一次提醒，在喝水时间范围内，则跳过一个提醒
        if ((schedule - intervalFactors.drinkBeforeFactor * reminderInterval).toLong() <= WaterPlanPrefs.drinkTime
            && WaterPlanPrefs.drinkTime < schedule
        ) {
            // Reached when the last drink falls in [schedule − drinkBeforeFactor × interval,
            // schedule). With a factor of 0.5, a next slot of 11:00 and a drink at 10:40, 10:30 ≤
            // 10:40 < 11:00 holds. So 11:00 is recorded in targetAlertTime and 12:00 is returned
            // instead.
            Logger.tag(TAG).write("Drink at:" + formatTime(WaterPlanPrefs.drinkTime) + " delay reminder one interval")
            AlarmPrefs.targetAlertTime = schedule
            schedule += reminderInterval.toLong()
        }

        // A slot past the end, including one pushed there by the skip above, rolls to tomorrow's
        // start. A slot exactly at endTime is kept.
        if (schedule > endTime) {
            val c = Calendar.getInstance()
            c.timeInMillis = startTime
            c.add(Calendar.DAY_OF_YEAR, 1) //明天最早提醒时间
            schedule = c.timeInMillis
        }
        return schedule
    }

    /**
     * Posts the reminder under notification id 100, so each call replaces the previous one.
     * reminderMode 1 means mute: a low-importance channel with no sound. Otherwise highPriority
     * picks a high- or default-importance channel. Each variant has its own channel id because the
     * system fixes a channel's importance and sound once it is created, so a channel is created
     * only when missing.
     */
    fun showNotification(highPriority: Boolean) {
        Logger.tag(TAG).log(Log.DEBUG, null, "show drink reminder notification")
        val mute = WaterPlanPrefs.reminderMode == 1

        val channelId =
            (context.packageName + ".notification_channel_drink"
                    + (if (mute) "_mute" else if (highPriority) "_high" else ""))
        /*设置通知栏的种类*/if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                val systemService = context.getSystemService(Context.NOTIFICATION_SERVICE)
                val nm =
                    if (systemService is NotificationManager) systemService else null
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && nm != null) {
                    if (nm.getNotificationChannel(channelId) == null) {
                        val importance = if (mute) NotificationManager.IMPORTANCE_LOW else if (highPriority) NotificationManager.IMPORTANCE_HIGH else NotificationManager.IMPORTANCE_DEFAULT
                        val notificationChannel = NotificationChannel(
                            channelId,
                            context.getString(R.string.wt_drink_channel),
                            importance
                        )
                        notificationChannel.enableVibration(true)
                        if (!mute) {
                            val audioAttributes = AudioAttributes.Builder()
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .setLegacyStreamType(AudioManager.STREAM_NOTIFICATION)
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
                                .build()
                            notificationChannel.setSound(
                                Uri.parse("android.resource://" + context.packageName + "/" + R.raw.wt_reminder),
                                audioAttributes
                            )
                        }
                        nm.createNotificationChannel(notificationChannel)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // A tap opens the activity that answers the action_add_drink action, tagged as coming from
        // the notification. Request code 1000 with FLAG_UPDATE_CURRENT reuses one PendingIntent
        // and refreshes its extras.
        val intent = Intent(ActionHelper.buildAction(context, "action_add_drink"))
        intent.putExtra("extra_from", "Notification")
        intent.putExtra("extra_type", "Drink")
        intent.setPackage(context.packageName)
        var flag = PendingIntent.FLAG_UPDATE_CURRENT
        if (Build.VERSION.SDK_INT >= 23) {
            flag = flag or PendingIntent.FLAG_IMMUTABLE
        }
        val pendingIntent = PendingIntent.getActivity(
            context, 1000, intent, flag
        )
        val builder: NotificationCompat.Builder =
            NotificationCompat.Builder(context, channelId)
        val customView =
            RemoteViews(context.packageName, R.layout.wt_notification_drink_water_reminder)
        customView.setTextViewText(
            R.id.wt_notification_subtitle_tv,
            context.getString(notificationSubtitleRes())
        )
        customView.setTextViewText(R.id.wt_notification_title_tv, context.getString(R.string.wt_time_to_hydrate))
        customView.setTextViewText(R.id.wt_notification_btn, context.getString(R.string.wt_drink))

        // The RemoteViews is set both through the legacy setContent and through
        // setCustomContentView. The displayed time is the current slot start, not the posting
        // time.
        builder.setContent(customView)
        builder.setCustomContentView(customView)
        builder.setContentIntent(pendingIntent)
        builder.setSmallIcon(R.drawable.wt_drink_icon)
        builder.setWhen(computeReminderWindowTime())

        // A per-notification sound takes effect only before Android O; from O on, the channel's
        // sound is used.
        if (!mute) {
            val soundUri =
                Uri.parse("android.resource://${context.packageName}/${R.raw.water}")
            // Sets the sound with the default stream and sonification / notification attributes.
            builder.setSound(soundUri)
        }
        val nm: NotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val drinkNotificationId = 100
        nm.notify(drinkNotificationId, builder.build())
        Analytics.logEvent(context, "notification_drink_show", "")
    }

    /**
     * Decides what a reminder shows. It stops when the module or reminders are off, during the
     * first interval after installAlarmDrink, or outside the reminder window. Otherwise it records
     * the current slot and, on the main dispatcher, chooses between a full alert through showAlert
     * and a high-priority notification.
     */
    fun showReminder() {
        if (!WaterPlanPrefs.moduleEnable) {
            Logger.tag(TAG).log(Log.DEBUG, null, "drink module not enabled")
            return
        }
        if (WaterPlanPrefs.reminderMode == 0) {
            Logger.tag(TAG).log(Log.DEBUG, null, "drink reminder not enabled")
            return
        }
        val installTime = AlarmPrefs.installAlarmDrink
        val now = System.currentTimeMillis()
        Logger.tag(TAG).write(formatTime(now) + "  " + formatTime(installTime + WaterPlanPrefs.reminderInterval) + " " + WaterPlanPrefs.reminderInterval)
        val interval = WaterPlanPrefs.reminderInterval
        if (System.currentTimeMillis() < installTime + interval) {
            Logger.tag(TAG).log(Log.DEBUG, null, "new user, no need to check")
            return
        }

        val triggerTime = computeReminderWindowTime()
        if (triggerTime == -1L) {
            Logger.tag(TAG).log(Log.DEBUG, null, "no valid reminder")
            return //未在提醒范围内
        }

        var reminderHandled = false //用于标记提醒是否被处理
        val lastNotifiedTime = AlarmPrefs.targetNotificationTime //上次提醒时间
        // A new slot resets the per-slot state in one bulk edit; on failure the edit is cancelled
        // and the exception rethrown, so no partial reset is committed. Seeing the same slot again
        // marks it as handled. lastNotifiedTime is read before the reset, so for a new slot it
        // still holds the previous slot's notification time.
        if (triggerTime != AlarmPrefs.targetAlarmDrink) {
            AlarmPrefs.beginBulkEdit()
            try {
                AlarmPrefs.alertShowCount = 0
                AlarmPrefs.targetAlarmDrink = triggerTime
                AlarmPrefs.triggeredAlarmDrink = triggerTime
                AlarmPrefs.targetNotificationTime = 0L
            } catch (e: Exception) {
                AlarmPrefs.cancelBulkEdit()
                throw e
            }
            AlarmPrefs.commitBulkEdit()
        } else {
            reminderHandled = true
            Logger.tag(TAG).log(Log.DEBUG, null, "reminder already handled")
        }

        GlobalScope.launch(Dispatchers.Main) {
            var doShowAlert = false
            // Unless furtherReminder is set, today's record count is read off the main thread and
            // compared with the drink target. Once the target is reached, neither an alert nor a
            // notification is shown.
            if (!WaterPlanPrefs.furtherReminder) {
                val drinkFinish = withContext(Dispatchers.Default) {
                    val currentNum = WaterRecordHelper.shared.countTodayRecords(context)
                    val target = DrinkModelCenter.getInstance(context).drinkData.drinkTarget
                    Logger.tag(TAG).write("Current:$currentNum Target:$target")
                    currentNum >= target
                }
                if (drinkFinish) {
                    Logger.tag(TAG).log(Log.DEBUG, null, "target finished")
                    return@launch
                }
            }
            val handled = reminderHandled
            // A full alert is considered only when the app is in the background, the keyguard is
            // not locked, the screen is not in landscape, and the slot is not targetAlertTime, the
            // slot a drink already covered through reschedule or getNextAlarmTime. Any rejection
            // falls through to the notification below.
            if (ForegroundTracker.isForeground) {
                Logger.tag(TAG).log(Log.DEBUG, null, "App foreground")
            } else {
                val keyguardManager =
                    context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager

                if (keyguardManager?.isKeyguardLocked == true) {
                    Logger.tag(TAG).log(Log.DEBUG, null, "Screen is lock")
                } else if (this@ReminderManager.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    Logger.tag(TAG).log(Log.DEBUG, null, "Landscape mode")
                } else if (triggerTime != 0L && triggerTime != AlarmPrefs.targetAlertTime) {
                    val reminderInterval = WaterPlanPrefs.reminderInterval
                    val time = AlarmPrefs.alertShowTime //上次展示时间
                    // A new slot qualifies only if the last notification is at least two intervals
                    // old; with a 1 h interval, a notification 90 minutes ago fails. After that,
                    // the alert still needs enough time since the last alert, now within
                    // drinkAfterFactor intervals after the slot start, and fewer than
                    // drinkAlertMaxFactor alerts since the count was reset.
                    if (handled || (System.currentTimeMillis() - lastNotifiedTime) >= reminderInterval * 2) { //2倍超过则展示
                        // With a 1 h interval and a drinkProtectFactor of 0.5, at least 1,800,000
                        // ms must have passed since alertShowTime. An alert shown 20 minutes ago
                        // (1,200,000 ms) blocks this one.
                        if ((System.currentTimeMillis() - time) < this@ReminderManager.intervalFactors.drinkProtectFactor * reminderInterval.toDouble()) {
                            Logger.tag(TAG).log(Log.DEBUG, null, "too short from last show time")
                        } else {
                            run {
                                val toNextAlarmTime =
                                    System.currentTimeMillis() - triggerTime
                                // The slot start must not be in the future. With drinkAfterFactor
                                // 0.5 and a 1 h interval, now at 10:40 against a 10:00 slot gives
                                // 2,400,000 ms, which exceeds 1,800,000, so no alert is shown.
                                if (toNextAlarmTime < 0L || toNextAlarmTime > this@ReminderManager.intervalFactors.drinkAfterFactor * reminderInterval.toDouble()) {
                                    Logger.tag(TAG).log(Log.DEBUG, null, "too short to next alarm time")
                                } else {
                                    if (AlarmPrefs.alertShowCount >= this@ReminderManager.intervalFactors.drinkAlertMaxFactor) {
                                        Logger.tag(TAG).log(Log.DEBUG, null, "reach max limit")
                                    } else {
                                        Logger.tag(TAG).write(AlarmPrefs.alertShowCount.toString() + "   " + this@ReminderManager.intervalFactors.drinkAlertMaxFactor)
                                        doShowAlert = true
                                    }
                                }
                            }
                        }
                    } else {
                        Logger.tag(TAG).log(Log.DEBUG, null, "too short from last notification")
                        // No alert is shown here, but alertShowTime and alertShowCount advance as
                        // if one had been. This pushes back the protect-factor check and counts
                        // toward the cap.
                        AlarmPrefs.beginBulkEdit()
                        try {
                            AlarmPrefs.alertShowTime = System.currentTimeMillis()
                            AlarmPrefs.alertShowCount = AlarmPrefs.alertShowCount + 1
                        } catch (e: Exception) {
                            AlarmPrefs.cancelBulkEdit()
                            throw e
                        }
                        AlarmPrefs.commitBulkEdit()
                    }
                } else {
                    Logger.tag(TAG).log(Log.DEBUG, null, "target alert time equal")
                }
            }
            // When an ad view exists, its checkAvailable callback calls showAlert whatever Boolean
            // it receives, and showAd is started right after. Without a view, the alert is shown
            // directly.
            if (doShowAlert) {
                val view: DrinkAdView? =
                    DrinkModelCenter.getInstance(context).drinkView
                val onAvailable: (Boolean) -> Unit = {
                    showAlert()
                }
                if (view == null) {
                    showAlert()
                } else {
                    view.checkAvailable(context, onAvailable)
                    view.showAd(context)
                }
            } else {
                // Otherwise a high-priority notification is posted once per slot;
                // targetNotificationTime was cleared to 0 when the slot changed.
                if (triggerTime != AlarmPrefs.targetNotificationTime) {
                    this@ReminderManager.showNotification(true)
                    AlarmPrefs.targetNotificationTime = triggerTime
                }
            }
        }
    }

    /**
     * Launches DrinkReminderActivity only while the app is in the background, first counting it in
     * alertShowCount and alertShowTime. FLAG_ACTIVITY_NEW_TASK is needed because context need not
     * be an Activity. It then posts a default-importance notification for the current slot if none
     * was posted for that slot, whether or not the activity was launched.
     */
    private fun showAlert() {
        Logger.tag(TAG).log(Log.DEBUG, null, "show drink reminder alert")
        val triggerTime = computeReminderWindowTime()
        if (!ForegroundTracker.isForeground) {
            AlarmPrefs.beginBulkEdit()
            try {
                AlarmPrefs.alertShowCount = AlarmPrefs.alertShowCount + 1
                AlarmPrefs.alertShowTime = System.currentTimeMillis()
            } catch (e: Exception) {
                AlarmPrefs.cancelBulkEdit()
                throw e
            }
            AlarmPrefs.commitBulkEdit()
            val intent =
                Intent(context, DrinkReminderActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }
        val next = triggerTime
        if (next != -1L && next != AlarmPrefs.targetNotificationTime) {
            showNotification(false)
            // getNextAlarmTime is called only for this log line, yet it can still set
            // targetAlertTime when a recent drink makes it skip a slot.
            Logger.tag(TAG).write("change alert show time to " + getNextAlarmTime())
            AlarmPrefs.targetNotificationTime = next
        }
    }
}
