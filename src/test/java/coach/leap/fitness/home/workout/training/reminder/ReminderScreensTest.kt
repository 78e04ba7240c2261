package coach.leap.fitness.home.workout.training.reminder

import android.app.AlarmManager
import android.app.Application
import android.content.Context
import android.widget.TextView
import androidx.appcompat.ui.base.WorkoutSupportActivity
import androidx.recyclerview.widget.RecyclerView
import app.reminder.ReminderScheduler
import app.reminder.ReminderStore
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.SetFirstReminderActivity
import coach.leap.fitness.home.workout.training.view.FirstReminderPicker
import com.android.utils.reminder.ReminderItem
import com.cylalor.kotpref.initializer.KotprefInitProvider
import com.zaldadex.workout.framework.feature.reminder.ReminderFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Calendar

/** A host with ReminderActivity's layout (the activity itself ends the process at its signature check). */
class ReminderListHostActivity : WorkoutSupportActivity() {
    override fun getLayout(): Int = R.layout.activity_reminder
}

/** The reminder list (what ReminderActivity shows behind its check) and the first-reminder sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReminderScreensTest {

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
        ReminderStore.clearReminders()
    }

    @After
    fun clearReminders() {
        ReminderStore.clearReminders()
    }

    private fun alarmTimes(on: Context) = shadowOf(on.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        .scheduledAlarms.map { shadowOf(it.operation).savedIntent }
        .filter { it.action == "com.zj.lib.reminder.action.REMINDER" }
        .map { Calendar.getInstance().apply { timeInMillis = it.getLongExtra("setTime", 0L) } }
        .map { it.get(Calendar.HOUR_OF_DAY) to it.get(Calendar.MINUTE) }

    @Test
    fun listShowsTheRemindersAndSwitchingOneOffDropsItsAlarm() {
        val host = Robolectric.buildActivity(ReminderListHostActivity::class.java).setup().get()
        ReminderStore.saveReminders(host, listOf(ReminderItem(21, 0), ReminderItem(7, 30)))
        ReminderScheduler.rescheduleAll(host)
        assertEquals(setOf(21 to 0, 7 to 30), alarmTimes(host).toSet())

        // what ReminderActivity does after its check
        val list = ReminderFragment()
        host.supportFragmentManager.beginTransaction().replace(R.id.container, list).commitNow()
        val recycler = list.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1080, 1920)
        assertEquals(2, recycler.childCount)
        assertEquals("07:30", recycler.getChildAt(0).findViewById<TextView>(R.id.select_time).text.toString())
        assertEquals("21:00", recycler.getChildAt(1).findViewById<TextView>(R.id.select_time).text.toString())

        recycler.getChildAt(0).findViewById<android.view.View>(R.id.isSelected).performClick()
        val stored = ReminderStore.getReminders().map { it as ReminderItem }
        assertFalse(stored.first { it.hour == 7 }.isSelected)
        assertTrue(stored.first { it.hour == 21 }.isSelected)
        assertEquals(listOf(21 to 0), alarmTimes(host))
    }

    @Test
    fun firstReminderSheetSavesThePickedTimeAndSchedulesIt() {
        val sheet = Robolectric.buildActivity(SetFirstReminderActivity::class.java).setup().get()
        sheet.findViewById<FirstReminderPicker>(R.id.reminderPicker).setTime(6, 45)
        sheet.findViewById<android.view.View>(R.id.btn_save).performClick()

        val stored = ReminderStore.getReminders().map { it as ReminderItem }
        assertEquals(listOf(6 to 45), stored.map { it.hour to it.minute })
        assertEquals(listOf(6 to 45), alarmTimes(sheet))
        assertEquals(1000, shadowOf(sheet).resultCode)
        assertTrue(sheet.isFinishing)
    }
}
