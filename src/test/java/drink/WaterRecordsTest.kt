package drink

import android.app.AlarmManager
import android.app.job.JobScheduler
import android.content.Context
import app.prefs.WaterPlanPrefs
import com.zaldadex.workout.waterplan.data.WaterRecord
import com.zaldadex.workout.waterplan.data.WaterRecordRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** Water records kept in water_record_db, and the water tracker's number rules. */
@RunWith(RobolectricTestRunner::class)
class WaterRecordsTest {
    /**
     * Only the record at 1000 stays: 2000 is deleted, and 9000 is past the 5000 end of the range.
     */
    @Test
    fun deletedRecordsAndOtherDaysAreLeftOutOfARangeQuery() {
        val dao = WaterRecordRepository.getInstance(RuntimeEnvironment.getApplication()).recordDao()
        // The value is written on the worker and read after join(), which makes the write visible
        // to this thread.
        var inRange = -1
        // Room refuses queries on the main thread, as the app's callers run them on a worker.
        val worker = Thread {
            dao.insertRecord(WaterRecord(1000L, 1L, 0, 250, 0))
            dao.insertRecord(WaterRecord(2000L, 1L, 0, 250, 0))
            dao.insertRecord(WaterRecord(9000L, 2L, 0, 250, 0))
            dao.deleteRecord(WaterRecord(2000L, 1L, 1, 250, 0))
            inRange = dao.queryRecords(0L, 5000L).size
        }
        worker.start()
        worker.join()
        assertEquals(1, inRange)
    }

    @Test
    fun percentageAndDurationRules() {
        // The percentage keeps two decimals, so 1 of 3 gives 33.33. A zero total gives 0 instead
        // of dividing by zero.
        assertEquals(33.33f, DrinkFormatter.getPercentage(1, 3))
        assertEquals(0f, DrinkFormatter.getPercentage(0, 0))
        val ctx = RuntimeEnvironment.getApplication()
        // Minutes become hours: 90 gives "1.5 hours", while 60 gives "1 hour" with no decimal and
        // in the singular.
        assertEquals("1.5 hours", DrinkFormatter.formatDuration(ctx, 90))
        assertEquals("1 hour", DrinkFormatter.formatDuration(ctx, 60))
    }

    @Test
    fun drinkRemindersScheduleTheNextSlotOfTheWindowOnlyWhenOn() {
        val ctx = RuntimeEnvironment.getApplication()
        val alarms = shadowOf(ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // DrinkModelCenter keeps the first context of the process: it must be this test's app.
        DrinkModelCenter::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        WaterPlanPrefs.moduleEnable = true
        // Reminder mode 0 schedules no alarm, even with the module enabled.
        WaterPlanPrefs.reminderMode = 0
        DrinkModelCenter.getInstance(ctx).getReminderManager().registerReminders()
        assertNull(alarms.nextScheduledAlarm)

        WaterPlanPrefs.reminderMode = 2
        // A window from 00:00 to 23:59 keeps the current time inside it.
        WaterPlanPrefs.reminderStartHour = 0
        WaterPlanPrefs.reminderStartMinute = 0
        WaterPlanPrefs.reminderEndHour = 23
        WaterPlanPrefs.reminderEndMinute = 59
        val now = System.currentTimeMillis()
        DrinkModelCenter.getInstance(ctx).getReminderManager().registerReminders()
        val alarm = alarms.nextScheduledAlarm
        assertNotNull(alarm)
        // Slots fall on the hour from the window's start, one interval (1 h) apart.
        val at = Calendar.getInstance().apply { timeInMillis = alarm!!.triggerAtTime }
        // The next slot must be after now and at most one interval later. The extra minute allows
        // for time passing between reading now and scheduling.
        assertTrue(alarm!!.triggerAtTime > now && alarm.triggerAtTime <= now + 3600_000L + 60_000L)
        assertEquals(0, at.get(Calendar.MINUTE))
        val jobs = ctx.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        // Registering the reminders also leaves job 1000 pending.
        assertNotNull(jobs.getPendingJob(1000))
    }
}
