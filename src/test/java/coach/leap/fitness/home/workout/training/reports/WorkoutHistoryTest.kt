package coach.leap.fitness.home.workout.training.reports

import coach.leap.fitness.home.workout.training.MainProcess
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util3.ArgChecks
import app.workout.list.WorkoutItem
import app.workout.stats.RecentWorkoutRepository
import app.workouthistory.WorkoutHistoryFragment
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.router.IAppRouter
import coach.leap.fitness.home.workout.training.ui.MainActivity
import coach.leap.fitness.home.workout.training.ui.activity.MyWorkoutDataDetailActivity
import coach.leap.fitness.home.workout.training.ui.activity.WorkoutInstructionActivity
import coach.leap.fitness.home.workout.training.ui.fragment.MyDailyFragment
import com.zaldadex.daily.detail.workouts.WorkoutSummaryFragment
import com.zaldadex.daily.detail.workouts.calendar.WorkoutCalendarView
import com.zaldadex.workout.data.model.Workout
import com.google.android.material.tabs.TabLayout
import drink.DrinkModelCenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import routing.api
import java.util.Calendar

/** The Daily tab opens the workout report: the summary shows the week's minutes; the history's
 *  calendar and week list show the stored workouts, a tap opens the workout, a long-press deletes one. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class WorkoutHistoryTest {
    private lateinit var mainProcess: Process

    @Before
    fun runAsMainProcess() {
        mainProcess = MainProcess.start()
    }

    @After
    fun stopMainProcess() {
        mainProcess.destroy()
        DrinkModelCenter::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    private fun waitFor(what: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun historyShowsStoredWorkoutsAndLongPressDeletesOne() {
        val app = RuntimeEnvironment.getApplication()
        val day = ArgChecks.startOfDay(System.currentTimeMillis())
        val dao = RecentWorkoutRepository.daoSession!!.workoutDao
        dao.insert(Workout(400001L, 0, day + 60_000L, day + 660_000L, 540, 60, 5, 5, 80.0))
        dao.insert(Workout(400002L, 0, day + 700_000L, day + 1_300_000L, 500, 100, 5, 5, 70.0))

        // SplashActivity builds the app's router (AppRouter); the test starts behind it, so it
        // makes the same proxy here (a router left by another test would not route to this app).
        IAppRouter::class.java.api()

        // Daily tab: a tap on the week calendar opens the workout report on its history page
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tab = MyDailyFragment()
        main.supportFragmentManager.beginTransaction().add(R.id.fl_main_container, tab).commitNow()
        tab.requireView().findViewById<View>(R.id.weekCalendarView).findViewById<View>(R.id.calendarView).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(MyWorkoutDataDetailActivity::class.java.name, intent.component!!.className)
        assertEquals(1, intent.getIntExtra("workout_history_detail_pager_index", 0))

        val report = Robolectric.buildActivity(MyWorkoutDataDetailActivity::class.java, intent).setup().get()
        val history = report.supportFragmentManager.fragments.filterIsInstance<WorkoutHistoryFragment>().single()
        val list = history.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { list.adapter != null }
        val adapter = history.getAdapter()
        // month title, week summary, then the week's two workouts, newest first
        assertEquals(listOf(1, 2, 0, 3), adapter.data.map { it.itemType })
        assertEquals(listOf(400002L, 400001L), adapter.data.filterIsInstance<WorkoutItem>().map { it.workout.workoutId })

        // the calendar header marks today
        val calendar = history.rootView2!!.findViewById<WorkoutCalendarView>(R.id.calendarView)
        waitFor { calendar.currentMonthCalendars.any { it.hasScheme() } }
        val today = Calendar.getInstance()
        val marked = calendar.currentMonthCalendars.filter { it.isCurrentMonth && it.hasScheme() }.map { it.day }
        assertEquals(listOf(today.get(Calendar.DAY_OF_MONTH)), marked)

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 6000)
        // header view is row 0: the newest workout's card is row 3
        val newest = list.findViewHolderForAdapterPosition(3)!!.itemView
        assertEquals("2", list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<TextView>(R.id.tvWorkoutCount).text.toString())

        // a tap opens the workout's instructions
        newest.performClick()
        val open = shadowOf(report).nextStartedActivity
        assertEquals(WorkoutInstructionActivity::class.java.name, open.component!!.className)
        assertEquals(400002L, open.getLongExtra("workout_id", 0))

        // a long-press and the Delete popup mark the row deleted; the week keeps the other workout
        newest.performLongClick()
        val popup = shadowOf(app).latestPopupWindow
        popup.contentView.performClick()
        assertFalse(popup.isShowing)
        dao.detachAll()
        assertTrue(dao.load(day + 1_300_000L).isDeleted)
        assertFalse(dao.load(day + 660_000L).isDeleted)
        assertEquals(listOf(400001L), adapter.data.filterIsInstance<WorkoutItem>().map { it.workout.workoutId })
        assertEquals(1L, RecentWorkoutRepository.getWorkoutCount())
    }

    @Test
    fun summaryShowsThisWeeksWorkoutMinutes() {
        RuntimeEnvironment.getApplication()
        val day = ArgChecks.startOfDay(System.currentTimeMillis())
        val dao = RecentWorkoutRepository.daoSession!!.workoutDao
        dao.insert(Workout(400001L, 0, day + 60_000L, day + 660_000L, 540, 60, 5, 5, 80.0))
        dao.insert(Workout(400002L, 0, day + 700_000L, day + 1_300_000L, 500, 100, 5, 5, 70.0))
        IAppRouter::class.java.api()

        // Daily tab: a tap on the workout chart card opens the report on its summary page
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tab = MyDailyFragment()
        main.supportFragmentManager.beginTransaction().add(R.id.fl_main_container, tab).commitNow()
        tab.requireView().findViewById<View>(R.id.dailyWorkoutChartCard).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(MyWorkoutDataDetailActivity::class.java.name, intent.component!!.className)

        val report = Robolectric.buildActivity(MyWorkoutDataDetailActivity::class.java, intent).setup().get()
        assertEquals(0, report.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager).currentItem)
        assertEquals(report.getString(R.string.summary), report.findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)!!.text)
        val summary = report.supportFragmentManager.fragments.filterIsInstance<WorkoutSummaryFragment>().single()
        assertEquals(1, summary.summaryAdapter.data.size)
        val list = summary.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        // 20 minutes today, averaged over the days of this week since the user is new: today, as the app started today
        assertEquals("20", list.getChildAt(0).findViewById<TextView>(R.id.tvAverageValue).text.toString())
    }
}
