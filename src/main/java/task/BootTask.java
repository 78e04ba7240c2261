package task;

import android.content.Context;

import java.util.Calendar;

import app.steps.util.ReminderUtils;

/**
 * Work after a boot or a time-zone change, run off the receiver's thread: alarms do not survive a
 * reboot, so the day-change alarm (type 10) is set again for the next midnight.
 */
public class BootTask implements Runnable {
    public final Context context;

    public BootTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // The next local midnight: for example, at 22:30 the alarm is set 1.5 hours ahead. Adding
        // a day also rolls over the year at 31 December.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 0);
        tomorrow.set(Calendar.MINUTE, 0);
        tomorrow.set(Calendar.SECOND, 0);
        tomorrow.set(Calendar.MILLISECOND, 0);
        // Cancelled before scheduling so that only one type-10 alarm is set.
        ReminderUtils.cancelAlarm(context, 10);
        ReminderUtils.scheduleAlarm(context, 10, tomorrow.getTimeInMillis() - System.currentTimeMillis());
    }
}
