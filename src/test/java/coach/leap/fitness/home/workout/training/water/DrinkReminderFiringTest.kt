package coach.leap.fitness.home.workout.training.water

import android.app.ActivityManager
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.Process
import android.view.View
import app.prefs.AlarmPrefs
import app.prefs.WaterPlanPrefs
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.DrinkDetailActivity
import com.cylalor.kotpref.initializer.KotprefInitProvider
import com.zaldadex.workout.waterplan.activity.DrinkReminderActivity
import com.zaldadex.workout.waterplan.data.WaterRecordRepository
import drink.DrinkModelCenter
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
import java.util.TimeZone

/**
 * The drink reminder: the scheduled alarm fires into the receiver, which shows the pop-up
 * (DrinkReminderActivity) while the app is in the background, or only the notification while a
 * screen of the app is showing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DrinkReminderFiringTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val zone = TimeZone.getDefault()

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
        DrinkModelCenter::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        WaterRecordRepository::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        // the local day is put at noon, so the reminder window below fits in it at any hour of the run
        val utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - utcHour)))
    }

    @After
    fun restoreTimeZone() {
        TimeZone.setDefault(zone)
    }

    /** Turns reminders on, hourly from this minute until 23:59, so a slot begins this minute. */
    private fun scheduleAndFire(importance: Int) {
        val now = Calendar.getInstance()
        val me = ActivityManager.RunningAppProcessInfo().apply { pid = Process.myPid(); this.importance = importance }
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setProcesses(listOf(me))
        WaterPlanPrefs.moduleEnable = true
        WaterPlanPrefs.reminderMode = 2
        WaterPlanPrefs.reminderStartHour = now.get(Calendar.HOUR_OF_DAY)
        WaterPlanPrefs.reminderStartMinute = now.get(Calendar.MINUTE)
        WaterPlanPrefs.reminderEndHour = 23
        WaterPlanPrefs.reminderEndMinute = 59
        DrinkModelCenter.getInstance(app).getReminderManager().registerReminders()
        // a day after the tracker was turned on, past the first interval's quiet time
        AlarmPrefs.installAlarmDrink -= 86_400_000L

        val alarm = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextScheduledAlarm
        assertNotNull(alarm)
        alarm!!.operation!!.send()
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val deadline = System.currentTimeMillis() + 5_000L
        while (shadowOf(nm).getNotification(100) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun drinkNotification() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(100)

    @Test
    fun inTheBackgroundTheAlarmShowsThePopUpWhoseDrinkOpensTheHistory() {
        scheduleAndFire(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED)
        val popUp = shadowOf(app).nextStartedActivity
        assertEquals(DrinkReminderActivity::class.java.name, popUp.component!!.className)
        assertNotNull(drinkNotification())
        assertEquals(1, AlarmPrefs.alertShowCount)

        val dialog = Robolectric.buildActivity(DrinkReminderActivity::class.java, popUp).setup().get()
        dialog.findViewById<View>(R.id.wt_alert_dialog_btn).performClick()
        assertTrue(dialog.isFinishing)
        val add = shadowOf(dialog).nextStartedActivity
        assertEquals("Alert", add.getStringExtra("extra_from"))
        // the manifest leads the add-drink action to the water history
        val target = app.packageManager.resolveActivity(add, 0)
        assertEquals(DrinkDetailActivity::class.java.name, target!!.activityInfo.name)
    }

    @Test
    fun withTheAppShowingTheAlarmOnlyNotifies() {
        scheduleAndFire(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
        val notification = drinkNotification()
        assertNotNull(notification)
        assertEquals(app.packageName + ".notification_channel_drink_high", notification!!.channelId)
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(0, AlarmPrefs.alertShowCount)
    }
}
