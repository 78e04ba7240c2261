package coach.leap.fitness.home.workout.training.water

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.listener2.DeferredTaskRunnable
import app.prefs.AddRecordTask
import app.prefs.WaterPlanPrefs
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.MainActivity
import coach.leap.fitness.home.workout.training.ui.activity.DrinkDetailActivity
import com.cylalor.kotpref.initializer.KotprefInitProvider
import com.zaldadex.workout.data.model.WeekWorkoutsInfo
import com.zaldadex.workout.waterplan.data.WaterRecordRepository
import drink.DrinkModelCenter
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The water history: a tap on the unlocked water card opens DrinkDetailActivity, which lists the days drunk. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DrinkHistoryTest {

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(KotprefInitProvider::class.java)
        DrinkModelCenter::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        WaterRecordRepository::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun theWaterCardOpensTheHistoryOfTodaysCups() {
        val app = RuntimeEnvironment.getApplication()
        WaterPlanPrefs.moduleEnable = true
        repeat(2) { Thread(AddRecordTask(app, 0, 250)).apply { start() }.join() }
        val intent = Intent(app, MainActivity::class.java)
            .putExtra(MainActivity.EXTRA_PAGE, 2).putExtra(MainActivity.EXTRA_CHILD_PAGE, -1)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.drinkCardView).performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(DrinkDetailActivity::class.java.name, started.component!!.className)

        // The history screen compares the signing certificate when it is created (kept in force;
        // it ends the process on this unsigned copy): here its layout is set and it loads the
        // weeks as it does right after the check.
        val history = Robolectric.buildActivity(DrinkDetailActivity::class.java, started).get()
        history.setContentView(R.layout.activity_drink_detail)
        Thread(DeferredTaskRunnable(history, 0)).apply { start() }.join()
        shadowOf(Looper.getMainLooper()).idle()

        val list = history.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(history.adapter, list.adapter)
        val rows = history.adapter.data.filterIsInstance<WeekWorkoutsInfo>()
        assertEquals(1, rows.size)
        assertEquals(2, rows[0].daysWorkoutsInfo.sumOf { it.count })
    }
}
