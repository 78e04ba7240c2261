package coach.leap.fitness.home.workout.training.steps

import coach.leap.fitness.home.workout.training.MainProcess
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.steps.util.StepUtils
import app.util2.AppUtils
import app.util2.StepReceiverManager
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.data.AppSp
import coach.leap.fitness.home.workout.training.ui.MainActivity
import coach.leap.fitness.home.workout.training.ui.activity.StepDetailActivity
import coach.leap.fitness.home.workout.training.view.StepGoalDialog
import com.cytevex.widget.picker.NumberPickerView
import com.google.android.material.tabs.TabLayout
import com.zaldadex.pedometer.model.StepInfo
import com.zaldadex.pedometer.provider.PedometerProvider
import com.zaldadex.pedometer.service.CounterService
import com.zaldadex.pedometer.service.NotificationService
import drink.DrinkModelCenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import java.time.Duration

/**
 * The step counter is restarted by an app update and a reboot while it should run; the Daily
 * tab's step card (and the counter's notification) shows the day's stored steps and opens the step
 * history, which lists the days.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class StepCardTest {
    private lateinit var mainProcess: Process

    /** App opens its databases only in its main process (see AppBootTest). */
    @Before
    fun runAsMainProcess() {
        mainProcess = MainProcess.start()
    }

    @After
    fun stopMainProcess() {
        mainProcess.destroy()
        DrinkModelCenter::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        StepUtils.totalSteps = 0
        StepUtils.cachedDate = -1
    }

    private fun startedServices(): List<String> {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        return generateSequence { app.nextStartedService }.map { it.component!!.className }.toList()
    }

    @Test
    fun updateAndBootRestartTheCounterOnlyWhileItShouldRun() {
        val app = RuntimeEnvironment.getApplication()
        // the user turned counting on from the step card, then paused it
        StepReceiverManager.setStepEnabled(app, true)
        assertEquals(listOf(CounterService::class.java.name), startedServices())
        StepUtils.stopCounting(app)

        app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), startedServices())

        StepUtils.startCounterService(app, null)
        startedServices()
        app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(CounterService::class.java.name), startedServices())

        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(CounterService::class.java.name), startedServices())
    }

    @Test
    fun stepCardShowsTheStoredStepsAndOpensTheirHistory() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(PedometerProvider::class.java, app.packageName + ".PROVIDER_STEP")
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER, true)
        shadowOf(app.getSystemService(SensorManager::class.java)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER))
        val now = System.currentTimeMillis()
        val threeDaysAgo = now - 3 * 24 * 3600_000L
        AppUtils.saveStepInfo(app, StepInfo(app, now).apply { addStep(app, now - 1_000L, 1234, 600_000) })
        AppUtils.saveStepInfo(app, StepInfo(app, threeDaysAgo).apply { addStep(app, threeDaysAgo, 4321, 1_800_000) })
        AppSp.openStepDone = true
        AppSp.stepGoal = 5000

        val activity = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).putExtra(MainActivity.EXTRA_PAGE, 2)
                .putExtra(MainActivity.EXTRA_CHILD_PAGE, -1)).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        // The card started the counter; Android runs it with the service that mirrors its status.
        val notifier = Robolectric.buildService(NotificationService::class.java).create().get()
        val counter = Robolectric.buildService(CounterService::class.java,
            Intent(app, CounterService::class.java)).create().startCommand(0, 1).get()
        repeat(20) { looper.idleFor(Duration.ofMillis(100)); Thread.sleep(20) }

        val card = activity.findViewById<View>(R.id.stepCard)
        assertEquals("1234", card.findViewById<TextView>(R.id.tv_current_step).text.toString().trim())
        // the counter's own notification (id 1) shows them too
        val shown = shadowOf(counter).lastForegroundNotification.contentView.apply(app, FrameLayout(app))
        assertEquals(1, shadowOf(counter).lastForegroundNotificationId)
        assertEquals("1234", shown.findViewById<TextView>(R.id.tv_steps).text.toString())

        card.performClick()
        val open = shadowOf(activity).nextStartedActivity
        assertEquals(StepDetailActivity::class.java.name, open.component!!.className)
        // Behind the screen's signature check: the rows its adapter binds, newest day first.
        val detail = Robolectric.buildActivity(StepDetailActivity::class.java, open).get()
        val rows = detail.adapter.data
        assertEquals(2, rows.size)
        val days = rows.map { row -> row.daysWorkoutsInfo.first { row.workoutsInfo.startTime in it.startTime..it.endTime }.count }
        assertEquals(listOf(1234, 4321), days)

        counter.onDestroy()
        counter.saveThread?.join()
        notifier.onDestroy()
    }

    @Test
    fun aPausedStepCardCountsAgainFromItsContinueButton() {
        val app = RuntimeEnvironment.getApplication()
        AppSp.openStepDone = true
        AppSp.stepGoal = 5000
        AppSp.isStepPaused = true
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).putExtra(MainActivity.EXTRA_PAGE, 2)
                .putExtra(MainActivity.EXTRA_CHILD_PAGE, -1)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val card = activity.findViewById<View>(R.id.stepCard)
        assertEquals("(Paused)", card.findViewById<TextView>(R.id.tv_total_step).text.toString())
        startedServices()

        card.findViewById<View>(R.id.btn_unlock).performClick()
        assertEquals("5000 Steps", card.findViewById<TextView>(R.id.tv_total_step).text.toString())
        assertEquals(setOf(CounterService::class.java.name), startedServices().toSet())
    }

    @Test
    fun beforeStepsAreSetUpTheCardSetsAGoalOnTheCustomPageOfTheGoalDialog() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).putExtra(MainActivity.EXTRA_PAGE, 2)
                .putExtra(MainActivity.EXTRA_CHILD_PAGE, -1)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.stepCard).performClick()
        val dialog = ShadowDialog.getLatestDialog() as StepGoalDialog
        shadowOf(Looper.getMainLooper()).idle()

        // the "Custom" tab turns the pager to the picker page
        dialog.findViewById<TabLayout>(R.id.tab_step_goal)!!.getTabAt(1)!!.select()
        val pager = dialog.findViewById<ViewPager>(R.id.vp_step_goal)!!
        assertEquals(1, pager.currentItem)
        val picker = (0 until pager.childCount).map { pager.getChildAt(it) }.filterIsInstance<NumberPickerView>().single()
        picker.smoothScrollToValue(picker.value + 1)
        dialog.findViewById<View>(R.id.tv_step_goal_save)!!.performClick()

        assertEquals(picker.displayedValues[picker.value].toInt(), AppSp.stepGoal)
        // and counting starts
        assertEquals(setOf(CounterService::class.java.name), startedServices().toSet())
    }
}
