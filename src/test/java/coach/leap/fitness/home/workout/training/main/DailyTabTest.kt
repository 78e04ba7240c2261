package coach.leap.fitness.home.workout.training.main

import coach.leap.fitness.home.workout.training.MainProcess
import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.health.HealthPreferences
import app.prefs.AddRecordTask
import app.prefs.WaterPlanPrefs
import app.steps.util.StepUtils
import app.util2.AppUtils
import app.workout.stats.RecentWorkoutRepository
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.MainActivity
import coach.leap.fitness.home.workout.training.ui.activity.MyDailySettingActivity
import coach.leap.fitness.home.workout.training.ui.adapter.MyDailySettingAdapter
import coach.leap.fitness.home.workout.training.ui.fragment.MyDailyFragment
import com.cytevex.widget.workoutchart.DailyCaloriesChartLayout
import com.cytevex.widget.workoutchart.DailyWorkoutChartLayout
import com.cytevex.widget.RoundProgressBar
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils
import com.zaldadex.daily.data.DailySp
import com.zaldadex.daily.detail.workouts.calendar.WorkoutCalendarView
import com.zaldadex.pedometer.model.StepInfo
import com.zaldadex.pedometer.provider.PedometerProvider
import com.zaldadex.workout.data.model.Workout
import drink.DrinkModelCenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.util.Calendar
import kotlin.math.roundToInt

/**
 * The Daily tab shows the weight goal, this week's workout minutes and calories, the week's
 * workout days and today's cups of water; its settings screen reorders and hides the cards.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class DailyTabTest {
    private lateinit var mainProcess: Process

    @Before
    fun runAsMainProcess() {
        mainProcess = MainProcess.start()
    }

    @After
    fun stopMainProcess() {
        mainProcess.destroy()
        // DrinkModelCenter keeps the first context it gets for the process: the next test's app
        // must not reach this test's activity through it.
        DrinkModelCenter::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        DailySp.dailyCardConfig = null
        StepUtils.totalSteps = 0
        StepUtils.totalCalorie = 0.0
        StepUtils.cachedDate = -1
    }

    @Test
    fun cardsShowTheSavedWeightWorkoutAndWater() {
        val app = RuntimeEnvironment.getApplication()
        HealthPreferences.setWeightUnit(1)
        // kept in pounds: 80, 70 and 75 kg
        HealthPreferences.setWeightStart(176.37f)
        HealthPreferences.setWeightGoal(154.32f)
        HealthPreferences.setLastInputWeight(165.35f)
        DailySp.hasUnlockWeight = true
        val end = System.currentTimeMillis() - 60_000L
        RecentWorkoutRepository.daoSession!!.workoutDao.insert(Workout(7L, 2, end - 600_000L, end, 600, 60, 5, 5, 140.0))
        WaterPlanPrefs.moduleEnable = true
        Thread(AddRecordTask(app, 0, 250)).apply { start() }.join()
        Robolectric.setupContentProvider(PedometerProvider::class.java, app.packageName + ".PROVIDER_STEP")
        val walk = StepInfo(app, end).apply { addStep(app, end, 1234, 600_000) }
        AppUtils.saveStepInfo(app, walk)
        // today's steps are the counter's: it loads them from their row when it starts
        StepUtils.tryInitSteps(app)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tab = MyDailyFragment()
        activity.supportFragmentManager.beginTransaction().add(R.id.fl_main_container, tab).commitNow()
        val root = tab.requireView()

        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.weightLayout).visibility)
        assertEquals("75.0", root.findViewById<TextView>(R.id.tvCurWeight).text.toString())
        assertEquals("5.0 kg left", root.findViewById<TextView>(R.id.tvWeightLeft).text.toString())
        assertEquals(50, root.findViewById<RoundProgressBar>(R.id.pbWeight).progress)

        val workoutChart = root.findViewById<DailyWorkoutChartLayout>(R.id.dailyWorkoutChartLayout)
        // the workout's minutes with its rest: 600 + 60 s
        assertEquals("11", workoutChart.findViewById<TextView>(R.id.tvTodayValue).text.toString())
        // the workout's 140 kcal and the day's walking kcal
        assertTrue(walk.totalCalorie > 1)
        val caloriesChart = root.findViewById<DailyCaloriesChartLayout>(R.id.dailyCaloriesChartLayout)
        assertEquals((140 + walk.totalCalorie).roundToInt().toString(), caloriesChart.findViewById<TextView>(R.id.tvTodayValue).text.toString())

        // week history, weight, workout chart, calories chart, steps and water
        assertEquals(6, root.findViewById<LinearLayout>(R.id.cardsContainer).childCount)

        val cups = root.findViewById<TextView>(R.id.tv_current)
        val deadline = System.currentTimeMillis() + 5_000L
        while (cups.text.isBlank() && System.currentTimeMillis() < deadline) {
            shadowOf(activity.mainLooper).idle()
            Thread.sleep(20)
        }
        assertEquals("1", cups.text.toString().trim())

        // the week card marks the workout's day
        val day = Calendar.getInstance().apply { timeInMillis = end }.get(Calendar.DAY_OF_MONTH)
        val week = root.findViewById<WorkoutCalendarView>(R.id.calendarView)
        val marked = { week.currentWeekCalendars.any { it.day == day && it.hasScheme() } }
        while (!marked() && System.currentTimeMillis() < deadline + 5_000L) {
            shadowOf(activity.mainLooper).idle()
            Thread.sleep(20)
        }
        assertTrue(marked())
    }

    @Test
    fun settingsFromTheTabMoveAndHideItsCards() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tab = MyDailyFragment()
        activity.supportFragmentManager.beginTransaction().add(R.id.fl_main_container, tab).commitNow()
        tab.toolbar!!.menu.performIdentifierAction(R.id.action_daily_setting, 0)
        val open = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MyDailySettingActivity::class.java.name, open.component!!.className)

        // Behind the settings screen's signature check: what it sets up after it.
        val settings = Robolectric.buildActivity(MyDailySettingActivity::class.java, open).get()
        settings.setContentView(R.layout.activity_my_daily_setting)
        settings.initAfterCheck()
        val list = settings.findViewById<RecyclerView>(R.id.mRecyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 3000)
        assertEquals(View.GONE, settings.findViewById<View>(R.id.btnLayout).visibility)
        // rows under the header: steps, water, weight, workout, calories; calories dragged to the top
        val order = WrapperAdapterUtils.findWrappedAdapter(list.adapter, MyDailySettingAdapter::class.java)
        order.onMoveItem(5, 1)
        order.onItemDragFinished(5, 1, true)
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.btnLayout).visibility)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 3000)
        // the steps card switched off
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<SwitchCompat>(R.id.switchCard).performClick()
        settings.findViewById<View>(R.id.btnSave).performClick()
        assertTrue(settings.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(settings).resultCode)

        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, null)
        val cards = tab.requireView().findViewById<LinearLayout>(R.id.cardsContainer)
        assertEquals(
            listOf(R.id.weekHistoryCard, R.id.dailyCaloriesChartCard, R.id.waterCard, R.id.weightCard, R.id.dailyWorkoutChartCard),
            (0 until cards.childCount).map { cards.getChildAt(it).id }
        )
    }
}
