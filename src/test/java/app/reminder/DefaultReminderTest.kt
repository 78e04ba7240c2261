package app.reminder

import android.app.AlarmManager
import android.content.Context
import com.android.utils.reminder.ReminderItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** The first-run default reminder (Splash: ReminderItem(20, 30), saved, then scheduled). */
@RunWith(RobolectricTestRunner::class)
class DefaultReminderTest {
    @Test
    fun defaultReminderIsStoredAndScheduledAt2030() {
        val ctx = RuntimeEnvironment.getApplication()
        // rescheduleAll works from the saved reminders, so saving comes first.
        ReminderStore.saveReminder(ctx, ReminderItem(20, 30), false)
        ReminderScheduler.rescheduleAll(ctx)

        val stored = ReminderStore.getReminders()
        assertEquals(1, stored.size)
        val item = stored[0] as ReminderItem
        assertEquals(20, item.hour)
        assertEquals(30, item.minute)

        val alarms = shadowOf(ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // Only the next alarm is checked, and only its hour and minute, not its day.
        val alarm = alarms.nextScheduledAlarm
        assertNotNull(alarm)
        // Read in the default time zone, so the hour matches the one the reminder was set with.
        val at = Calendar.getInstance().apply { timeInMillis = alarm!!.triggerAtTime }
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY))
        assertEquals(30, at.get(Calendar.MINUTE))
    }
}
