package app.steps.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import action.ActionHelper;

import com.zaldadex.pedometer.service.CheckJobService;

/**
 * The step counter's alarms. Each alarm type (10 = the day changed, 16 = the reminder) is an
 * alarm broadcast of pkg + ".ACTION_BROADCAST_ALARM_JOB" with the type as extra "type", backed by
 * a job with id 110 + type that sends the same broadcast (CheckJobService).
 */
public final class ReminderUtils {
    /**
     * Job ids are 110 + type: 120 for the day change and 126 for the reminder.
     */
    public static final int JOB_ID_OFFSET = 110;
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day.
     */
    public static final long REMINDER_INTERVAL_MS = 24 * 60 * 60 * 1000L;

    private ReminderUtils() {
    }

    public static Intent buildAlarmIntent(Context context, int type) {
        Intent intent = new Intent(ActionHelper.buildAction(context, ".ACTION_BROADCAST_ALARM_JOB"));
        intent.setPackage(context.getPackageName());
        intent.putExtra("type", type);
        return intent;
    }

    private static PendingIntent alarmOperation(Context context, int type, int flags) {
        // The type is also the request code, so each type has its own PendingIntent and
        // FLAG_UPDATE_CURRENT replaces only that type's alarm. A mutability flag is required from
        // Android 12.
        return PendingIntent.getBroadcast(context, type, buildAlarmIntent(context, type),
                flags | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Fires the alarm of this type in delayMs (at least now), replacing an earlier one. */
    public static void scheduleAlarm(Context context, int type, long delayMs) {
        // A negative delay is clamped to 0, which fires now and keeps setMinimumLatency from
        // getting a negative value.
        if (delayMs < 0) {
            delayMs = 0;
        }
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            // This fires even in Doze; the job below is a second path for the same broadcast.
            am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMs,
                    alarmOperation(context, type, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        JobScheduler js = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (js != null) {
            try {
                // The same job id replaces any pending job, which must run within 60 s after the
                // latency. Failures are only logged, so the alarm still stands.
                js.schedule(new JobInfo.Builder(JOB_ID_OFFSET + type,
                        new ComponentName(context, CheckJobService.class))
                        .setMinimumLatency(delayMs)
                        .setOverrideDeadline(delayMs + 60000L)
                        .build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void cancelAlarm(Context context, int type) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // FLAG_NO_CREATE gives null when no alarm of this type exists, so nothing is created just
        // to be cancelled.
        PendingIntent operation = alarmOperation(context, type, PendingIntent.FLAG_NO_CREATE);
        if (am != null && operation != null) {
            am.cancel(operation);
            operation.cancel();
        }
        JobScheduler js = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (js != null) {
            js.cancel(JOB_ID_OFFSET + type);
        }
    }

    /** A fired alarm's job or alarm twin is cancelled, so one firing is handled once. */
    public static void cancelReminder(Context context, int type) {
        cancelAlarm(context, type);
    }

    /** Sets the next reminder (type 16) one interval from now. */
    public static void scheduleReminders(Context context) {
        scheduleAlarm(context, 16, REMINDER_INTERVAL_MS);
    }
}
