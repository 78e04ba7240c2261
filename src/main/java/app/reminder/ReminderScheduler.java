/*
 * Arms and cancels reminder broadcasts and clears notifications. rescheduleAll cancels the alarms
 * left from the last run, cancels every scheduled job, then arms one upcoming time per selected
 * reminder. It also records how many reminders exist, so the next call knows which request codes
 * to cancel. scheduleReminder arms both an exact AlarmManager broadcast and a JobScheduler job for
 * the same time, and scheduleAtNextMinute wraps it for delays counted from the current minute.
 */
package app.reminder;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PersistableBundle;
import android.util.Log;

import com.android.utils.reminder.ReminderItem;
import com.android.utils.reminder.ReminderJobService;
import com.android.utils.reminder.ReminderSp;

import timeutil.CalendarUtils;

import java.util.Calendar;
import java.util.List;

public class ReminderScheduler {
    public static boolean skipDelay;

    public static void cancelNotification(Context context, int i) {
        NotificationManager notificationManager;
        try {
            notificationManager = (NotificationManager) context.getSystemService("notification");
            notificationManager.cancel(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void cancelAllNotifications(Context context) {
        NotificationManager notificationManager;
        try {
            notificationManager = (NotificationManager) context.getSystemService("notification");
            notificationManager.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The current time is truncated to the start of its minute (fields 13 and 14 are second and
     * millisecond) before j is added; for example, 10:15:42.300 plus 600000 ms fires at
     * 10:25:00.000.
     */
    public static void scheduleAtNextMinute(Context context, long j, String str, int i) {
        Calendar instance = Calendar.getInstance();
        instance.set(13, 0);
        instance.set(14, 0);
		
		scheduleReminder(context, instance.getTimeInMillis() + j, str, i, true);
    }
	
    public static void scheduleReminder(Context context, long j, String str, int i, boolean shouldCancelNotification) {
        Log.i("Reminder", "useAlarm=" + j);
        Intent intent = new Intent();
        intent.setAction(str);
        intent.putExtra("id", i);
        intent.putExtra("setTime", j);
        intent.putExtra("type", "Alarm");
        intent.setPackage(context.getPackageName());
        PendingIntent broadcast;

		// PendingIntent wraps Intent
        if (Build.VERSION.SDK_INT >= 23) {
            // 201326592 is FLAG_IMMUTABLE plus FLAG_UPDATE_CURRENT, and 134217728 is
            // FLAG_UPDATE_CURRENT alone. A matching action, package and request code reuses the
            // existing PendingIntent with the new extras, so the alarm below replaces any earlier
            // one with the same code.
            broadcast = PendingIntent.getBroadcast(context, i, intent, 201326592);
        } else {
            broadcast = PendingIntent.getBroadcast(context, i, intent, 134217728);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
		if (Build.VERSION.SDK_INT >= 23) {
			// Type 0 is RTC_WAKEUP, so j is wall-clock milliseconds and the device wakes; on API
			// 23 and later the alarm may also fire while the device is idle.
			alarmManager.setExactAndAllowWhileIdle(0, j, broadcast);
        } else {
            alarmManager.setExact(0, j, broadcast);
        }

        Log.i("Reminder", "useJob=" + j);
        try {
            // The job mirrors the alarm under job id i, so scheduling the same id replaces the
            // earlier job. It waits until j, must start within 10 seconds after that and needs any
            // network (type 1). Any exception here is only printed.
            long currentTimeMillis = System.currentTimeMillis();
            PersistableBundle persistableBundle = new PersistableBundle();
            persistableBundle.putLong("setTime", j);
            persistableBundle.putString("action", str);
            ComponentName componentName = new ComponentName(context, ReminderJobService.class);
            ((JobScheduler) context.getSystemService("jobscheduler")).schedule(new JobInfo.Builder(i, componentName).setExtras(persistableBundle).setMinimumLatency(j - currentTimeMillis).setOverrideDeadline((j - currentTimeMillis) + 10000).setRequiredNetworkType(1).build());


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void rescheduleAll(Context context) {
        try {
            Intent intent = new Intent();
            AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
			// get from settings
            int i = context.getSharedPreferences("reminder_sp", 0).getInt("reminders_num", 0);
            // Cancelling needs an Intent equal in action, package and request code to the one that
            // was armed; extras are not compared, so reusing one Intent object is enough.
            for (int i2 = 0; i2 < i; i2++) {
                intent.setAction("com.zj.lib.reminder.action.REMINDER");
                int i3 = i2 + 2048;
                intent.putExtra("id", i3);
                intent.setPackage(context.getPackageName());
                if (Build.VERSION.SDK_INT >= 23) {
                    alarmManager.cancel(PendingIntent.getBroadcast(context, i3, intent, 201326592));
                } else {
                    alarmManager.cancel(PendingIntent.getBroadcast(context, i3, intent, 134217728));
                }
            }
			
			
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
			// cancelAll removes every job this app has scheduled, including snooze jobs.
			jobScheduler.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
		
        List<ReminderItem> allReminderItems = ReminderSp.INSTANCE.getAllReminderItems(true);
        if (!allReminderItems.isEmpty()) {
			// start scheduling alarm
            for (int reminderIndex = 0; reminderIndex < allReminderItems.size(); reminderIndex++) {
                ReminderItem reminder = allReminderItems.get(reminderIndex);
                if (reminder.isSelected) {
                    int reminderHour = reminder.hour;
                    int reminderMinute = reminder.minute;
                    Calendar instance = Calendar.getInstance();
                    // Calendar's day of week runs from 1 (Sunday) to 7 (Saturday), while repeat is
                    // indexed from 0 for Sunday.
                    int dayOfWeek = instance.get(7);
                    instance.set(11, reminderHour);
                    instance.set(12, reminderMinute);
					long b2 = CalendarUtils.setTimeOfDay(instance, 13, 0, 14, 0);

                    try {

                        // When today's time has passed, dayOfWeek is used directly as tomorrow's
                        // index, with 7 wrapping to 0. A Saturday reminder whose time has gone is
                        // therefore set for Sunday only if repeat[0] is true; a time still ahead
                        // today uses today's index.
                        if (b2 < System.currentTimeMillis()) { 
						   // today's time has already passed; schedule for tomorrow if it repeats then
							
                            if (reminder.repeat[dayOfWeek > 6 ? 0 : dayOfWeek]) {
                                Calendar instance2 = Calendar.getInstance();
                                instance2.setTimeInMillis(b2);
                                instance2.add(7, 1);
                                long timeInMillis2 = instance2.getTimeInMillis();
                                // Request code index + 2048 matches the range cancelled above.
                                // Only one occurrence is armed here, and the next one comes from
                                // the following rescheduleAll call.
                                scheduleReminder(context, timeInMillis2, "com.zj.lib.reminder.action.REMINDER", reminderIndex + 2048, false);
                            }
                        } else if (reminder.repeat[dayOfWeek - 1]) {
                            scheduleReminder(context, b2, "com.zj.lib.reminder.action.REMINDER", reminderIndex + 2048, false);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
            // The count includes every stored reminder, selected or not, since each index may have
            // been armed; with no reminders the old count is left unchanged.
            int size = allReminderItems.size();
            context.getSharedPreferences("reminder_sp", 0).edit().putInt("reminders_num", size).commit();
        }
    }

    /**
     * The app was opened from a reminder notification (the splash screen's extra): the alarm that
     * fired is gone, so the reminders are set again.
     */
    public static void handleLaunch(Context context) {
        rescheduleAll(context);
    }
}
