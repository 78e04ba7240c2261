/*
 * Static helpers that write the reminder list through ReminderSp and stamp each list change with
 * its time under "reminders_update_time" in the "reminder_sp" preferences.
 */
package app.reminder;

import android.content.Context;

import com.android.utils.reminder.ReminderItem;
import com.android.utils.reminder.ReminderSp;

import java.util.ArrayList;
import java.util.List;


public class ReminderStore {
	
    /**
     * Empties both the value stored through ReminderSp and its static cachedRemindersJson field.
     */
    public static void clearReminders() {
        ReminderSp instance = ReminderSp.INSTANCE;

		/*
		stores an empty string through the reminders property delegate
		*/
        instance.setRemindersJson("");
		
		ReminderSp.cachedRemindersJson = "";
    }
	
	
    public static ArrayList getReminders() {
        return (ArrayList) ReminderSp.INSTANCE.getAllReminderItems(false);
    }
	

    public static void saveReminder(Context context, ReminderItem reminderItem, boolean isNewReminder) {
        // only save if reminder exists
		if (reminderItem == null) {
            return;
        }
        // A new reminder clears the stored list first, and then the single item is saved as a
        // one-element list.
        if (isNewReminder) {
            clearReminders();
        }
		
		// make reminder into array
        ArrayList arrayList = new ArrayList();
        arrayList.add(reminderItem);
        ReminderSp.INSTANCE.saveReminderItems(arrayList);
        saveUpdateTime(context, System.currentTimeMillis());
    }
	
	
    public static void saveReminders(Context context, List<ReminderItem> reminderList) {
        // An empty list clears storage instead of saving an empty list; either way the update time
        // is written.
        if (reminderList.isEmpty()) {
            clearReminders();
        } else {
            ReminderSp.INSTANCE.saveReminderItems(reminderList);
        }
        saveUpdateTime(context, System.currentTimeMillis());
    }

    public static void saveRemindersJson(Context context, String str) {
        // Writes the raw string straight to the "reminders" key; commit() blocks until the write
        // finishes.
        context.getSharedPreferences("reminder_sp", 0).edit().putString("reminders", str).commit();
    }
	
    public static void saveUpdateTime(Context context, long j) {
        context.getSharedPreferences("reminder_sp", 0).edit().putLong("reminders_update_time", j).commit();
    }
}
