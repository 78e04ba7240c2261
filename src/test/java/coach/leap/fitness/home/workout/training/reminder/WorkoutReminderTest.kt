package coach.leap.fitness.home.workout.training.reminder

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import app.reminder.ReminderScheduler
import app.reminder.ReminderStore
import coach.leap.fitness.home.workout.training.R
import com.android.utils.reminder.ReminderItem
import com.cylalor.kotpref.initializer.KotprefInitProvider
import com.cytevex.widget.picker.ReminderPicker
import com.zaldadex.workout.framework.feature.me.GeneralSettingsActivity
import com.zaldadex.workout.framework.feature.me.ReminderSetActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Calendar

/**
 * A workout reminder set from Me > General settings > Workout reminder is scheduled as an
 * alarm; the alarm's intent fired into the app's receiver shows the reminder notification, whose
 * "later" schedules it again; the snoozed workout notification; boot sets the alarms again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WorkoutReminderTest {
    private val ctx: Application = RuntimeEnvironment.getApplication()
    private fun alarms(on: Context = ctx) = shadowOf(on.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private val notifications get() = shadowOf(ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
        // the stored list is cached in a static across tests
        ReminderStore.clearReminders()
    }

    @After
    fun clearReminders() {
        ReminderStore.clearReminders()
    }

    // under Robolectric each context has its own alarm manager: read the one the scheduler used
    private fun scheduledIntent(action: String, on: Context = ctx): Intent? =
        alarms(on).scheduledAlarms.map { shadowOf(it.operation).savedIntent }.lastOrNull { it.action == action }

    private fun hourMinute(time: Long) = Calendar.getInstance().apply { timeInMillis = time }
        .let { it.get(Calendar.HOUR_OF_DAY) to it.get(Calendar.MINUTE) }

    @Test
    fun reminderSetOnTheSettingsScreenIsScheduled() {
        val settings = Robolectric.buildActivity(GeneralSettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.me_general_reminder).performClick()
        val open = shadowOf(settings).nextStartedActivity
        assertEquals(ReminderSetActivity::class.java.name, open.component!!.className)

        val screen = Robolectric.buildActivity(ReminderSetActivity::class.java, open).setup()
        // nothing stored yet: the screen offers the 20:30 default
        val picker = screen.get().findViewById<ReminderPicker>(R.id.reminderPicker)
        assertEquals(20, picker.getTime().hour)
        assertEquals(30, picker.getTime().minute)
        picker.setTime(7, 15)
        screen.pause()

        val stored = ReminderStore.getReminders()
        assertEquals(1, stored.size)
        assertEquals(7, (stored[0] as ReminderItem).hour)
        assertEquals(15, (stored[0] as ReminderItem).minute)
        val alarm = scheduledIntent("com.zj.lib.reminder.action.REMINDER", screen.get())!!
        assertEquals(7 to 15, hourMinute(alarm.getLongExtra("setTime", 0L)))
    }

    @Test
    fun firedReminderShowsTheNotificationAndLaterShowsItAgain() {
        ReminderStore.saveReminder(ctx, ReminderItem(9, 0), true)
        ReminderScheduler.rescheduleAll(ctx)
        val receiver = WorkoutReminderReceiver()

        receiver.onReceive(ctx, scheduledIntent("com.zj.lib.reminder.action.REMINDER")!!)
        val shown = notifications.getNotification(0)
        assertNotNull(shown)
        assertEquals(ctx.getString(R.string.reminder_notification_title), shown.extras.getCharSequence("android.title").toString())
        assertEquals(ctx.getString(R.string.reminder_later), shown.actions[0].title.toString())

        // "later": the notification goes and comes back from an alarm ten minutes on
        receiver.onReceive(ctx, shadowOf(shown.actions[0].actionIntent).savedIntent)
        assertNull(notifications.getNotification(0))
        val later = scheduledIntent("com.zj.lib.reminder.action.REMINDER_LATER_SHOW")!!
        assertTrue(later.getLongExtra("setTime", 0L) - System.currentTimeMillis() in 540_000L..600_000L)
        receiver.onReceive(ctx, later)
        assertNotNull(notifications.getNotification(0))
    }

    @Test
    fun snoozedWorkoutShowsItsNotificationAndLaterSnoozesAgain() {
        // what a workout quit with "snooze" schedules
        ReminderScheduler.scheduleAtNextMinute(ctx, 30 * 60 * 1000L, "com.zj.lib.reminder.action.EXERCISE_SNOOZE", 3)
        val receiver = WorkoutReminderReceiver()
        receiver.onReceive(ctx, scheduledIntent("com.zj.lib.reminder.action.EXERCISE_SNOOZE")!!)
        val shown = notifications.getNotification(3)
        assertEquals(ctx.getString(R.string.reminder_snooze_title), shown.extras.getCharSequence("android.title").toString())

        receiver.onReceive(ctx, shadowOf(shown.actions[0].actionIntent).savedIntent)
        assertNull(notifications.getNotification(3))
        val again = scheduledIntent("com.zj.lib.reminder.action.EXERCISE_SNOOZE")!!
        assertTrue(again.getLongExtra("setTime", 0L) - System.currentTimeMillis() in 1_740_000L..1_800_000L)
    }

    @Test
    fun bootSetsTheStoredRemindersAgain() {
        ReminderStore.saveReminder(ctx, ReminderItem(18, 45), true)
        assertNull(scheduledIntent("com.zj.lib.reminder.action.REMINDER"))

        WorkoutReminderReceiver().onReceive(ctx, Intent(Intent.ACTION_BOOT_COMPLETED))
        val alarm = scheduledIntent("com.zj.lib.reminder.action.REMINDER")!!
        assertEquals(18 to 45, hourMinute(alarm.getLongExtra("setTime", 0L)))
    }
}
