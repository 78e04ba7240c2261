/*
 * Base receiver for reminder broadcasts. Each broadcast's set time is first checked against a list
 * of already handled times kept in the "reminder_sp" preferences, so the same time is acted on
 * once. The receiver then re-arms every reminder through ReminderScheduler.rescheduleAll, records
 * its own time and dispatches on the action suffix. Subclasses supply onSnooze and onDismiss and
 * may override shouldSkip to suppress showing.
 */
package app.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.android.utils.reminder.ReminderItem;
import com.android.utils.reminder.ReminderSp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;

import app.util2.AppUtils;

import analytics.Analytics;

public abstract class ReminderReceiver extends BroadcastReceiver {


    @Override
	 // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        Log.d("ReminderReceiver", "onReceive: " + action);
        if (TextUtils.isEmpty(action)) {
            return;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A missing extra reads as 0, which is then compared and stored like any other time.
        long longExtra = intent.getLongExtra("setTime", 0L);
        StringBuilder message = new StringBuilder("onReceive: setTime = ");
        message.append(longExtra);
        message.append("(");
        message.append(simpleDateFormat.format(new Date(longExtra)));
        message.append(")");
        Log.d("ReminderReceiver", message.toString());
        String stringExtra = intent.getStringExtra("type");
        String string = context.getSharedPreferences("reminder_sp", 0).getString("arrived_reminder", "");
        // a reminder whose set time is already stored has been shown before
        int i = 1;
        if (!TextUtils.isEmpty(string)) {
            JSONArray shownArray = new JSONArray();
            try {
                // An unparsable stored value leaves the array empty, so the broadcast is treated
                // as new.
                shownArray = new JSONArray(string);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (shownArray.length() != 0) {
                i = 1;
                for (int i2 = 0; i2 < shownArray.length(); i2++) {
                    if (shownArray.optLong(i2) == longExtra) {
                        i = 0;
                    }
                }
            }
        }
        if (i == 0) {
            Log.e("ReminderReceiver", "--reminder has showed--");
            return;
        }
        // Re-arming happens before the action is handled, so the next occurrence of each selected
        // reminder is set even when this one is not shown.
        ReminderScheduler.rescheduleAll(context);
        String arrivedJson = context.getSharedPreferences("reminder_sp", 0).getString("arrived_reminder", "");
        JSONArray arrivedArray = null;
        if (TextUtils.isEmpty(arrivedJson)) {
            arrivedArray = new JSONArray();
        } else {
            try {
                arrivedArray = new JSONArray(arrivedJson);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        if (arrivedArray != null) {
            // keep only the times that fall on today, then add this one
            JSONArray todayArray = new JSONArray();
            for (int i3 = 0; i3 < arrivedArray.length(); i3++) {
                Long optLong = Long.valueOf(arrivedArray.optLong(i3));
                long currentTimeMillis = System.currentTimeMillis();
                // A time is kept when it lies within 24 hours of now and on the same local
                // calendar day. Adding the zone offset and dividing by 86400000 gives the local
                // day number; for example, with UTC+2, 23:30 and 00:30 the next day in local time
                // fall on different day numbers.
                boolean sameDay = optLong.longValue() - currentTimeMillis < 86400000 && optLong.longValue() - currentTimeMillis > -86400000 && (optLong.longValue() + ((long) TimeZone.getDefault().getOffset(optLong.longValue()))) / 86400000 == (currentTimeMillis + ((long) TimeZone.getDefault().getOffset(currentTimeMillis))) / 86400000;
                if (sameDay) {
                    todayArray.put(optLong);
                }
            }
            // The list is trimmed on every broadcast, so it only holds times from the current day
            // plus this one.
            SharedPreferences.Editor edit = context.getSharedPreferences("reminder_sp", 0).edit();
            todayArray.put(longExtra);
            edit.putString("arrived_reminder", todayArray.toString()).commit();
        }
        if (action.endsWith("com.zj.lib.reminder.action.REMINDER")) {
            // The main reminder is shown only if at least one stored reminder item accepts this
            // set time through shouldShowInTime.
            if (shouldSkip()) {
                return;
            }
            List<ReminderItem> allReminderItems = ReminderSp.INSTANCE.getAllReminderItems(true);
            int i4 = 0;
            Iterator<ReminderItem> it = allReminderItems.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                if (!it.next().shouldShowInTime(context, longExtra)) {
                    i4 = 0;
                } else {
                    i4 = 1;
                    break;
                }
            }
            if (i4 == 0) {
                Log.e("ReminderReceiver", "--reminder is not available--");
                return;
            }
            onReminderShown(context, stringExtra);
        } else if (action.endsWith("com.zj.lib.reminder.action.REMINDER_LATER_SHOW")) {
            if (!shouldSkip()) {
                onReminderShown(context, stringExtra);
            }
        } else if (action.endsWith("com.zj.lib.reminder.action.REMINDER_LATER")) {
            // Snooze for the daily reminder clears notification 0 and fires REMINDER_LATER_SHOW at
            // the start of the current minute plus 10 minutes, or 2 minutes with skipDelay. Its
            // request code, reminders_num + 2049, lies past the 2048-based codes that
            // rescheduleAll uses for daily alarms, so it does not replace one of them; with the
            // default count of 1 it is 2050.
            ReminderScheduler.cancelNotification(context, 0);
            long delay;
            if (ReminderScheduler.skipDelay) {
                delay = 120000;
            } else {
                delay = 600000;
            }
            ReminderScheduler.scheduleAtNextMinute(context, delay, "com.zj.lib.reminder.action.REMINDER_LATER_SHOW", context.getSharedPreferences("reminder_sp", 0).getInt("reminders_num", 1) + 2048 + 1);
            try {
                AppUtils.reportEvent(context);
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        } else if (action.endsWith("com.zj.lib.reminder.action.EXERCISE_SNOOZE_LATER")) {
            // Exercise snooze uses 3 as both the notification id and the request code, with a
            // 30-minute delay, or 2 minutes with skipDelay.
            ReminderScheduler.cancelNotification(context, 3);
            long snoozeDelay;
            if (ReminderScheduler.skipDelay) {
                snoozeDelay = 120000;
            } else {
                snoozeDelay = 1800000;
            }
            ReminderScheduler.scheduleAtNextMinute(context, snoozeDelay, "com.zj.lib.reminder.action.EXERCISE_SNOOZE", 3);
            AppUtils.reportEvent(context);
        } else if (action.endsWith("com.zj.lib.reminder.action.EXERCISE_SNOOZE")) {
            if (shouldSkip()) {
                return;
            }
            onSnooze(context, 3);
            AppUtils.reportEvent(context);
        } else if (action.endsWith("com.zj.lib.reminder.action.DELETE")) {
            Analytics.logEvent(context, "reminder", "reminder_delete");
        }
		
    }

	
    public abstract void onSnooze(Context context, int i);
    
    public abstract void onDismiss(Context context, int i);	
	
	
    /**
     * The default lets every reminder through; a subclass can return true to drop the REMINDER,
     * REMINDER_LATER_SHOW and EXERCISE_SNOOZE cases.
     */
    public boolean shouldSkip() {
        return false;
    }
	
	
    /**
     * Logs the reminder type under two events, then calls onDismiss with id 0, the same id the
     * later-snooze path cancels.
     */
    public void onReminderShown(Context context, String str) {
        Analytics.logEvent(context, "reminderType", str);
        Analytics.logEventWithParams(context, "reminder_success", new String[]{"type"}, new Object[]{str});
        onDismiss(context, 0);
    }	
}
