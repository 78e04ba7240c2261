package coach.leap.fitness.home.workout.training

import analytics.Analytics
import android.database.sqlite.SQLiteDatabase
import app.AnalyticsState
import app.fitness.helper.GoogleFitDataManager
import app.fitness.helper.UserPrefs
import app.health.HealthPreferences
import app.locale.Languages
import app.workout.stats.RecentWorkoutRepository
import com.zaldadex.workout.data.model.Workout
import core.AppContextHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class AppBootTest {
    private lateinit var mainProcess: Process

    /**
     * App sets itself up only in its main process, the one whose /proc/<pid>/cmdline is the
     * package name, as on a device. Before App is created, the test's process id becomes that of a
     * helper process named so.
     */
    @Before
    fun runAsMainProcess() {
        // This runs before the lazily created App exists, so App sees the helper's pid when it
        // checks its process.
        mainProcess = MainProcess.start()
    }

    @After
    fun stopMainProcess() {
        mainProcess.destroy()
    }

    @Test
    fun appStartOpensWorkoutDbAndSetsUpTheApp() {
        val app = RuntimeEnvironment.getApplication() as App

        // App puts itself into the holder while it is created.
        assertSame(app, AppContextHolder.application)
        assertTrue(Languages.selectedLanguages.any { it.code == "en" })

        val session = RecentWorkoutRepository.daoSession!!
        assertTrue((session.database.rawDatabase as SQLiteDatabase).isOpen)
        // load(61_000L) finds this row, so 61_000L is its key.
        session.workoutDao.insert(Workout(7L, 2, 1_000L, 61_000L, 50, 10, 5, 5, 12.5))
        // detachAll empties the DAO's identity scope, so load reads the row back from the database
        // instead of returning the inserted object.
        session.workoutDao.detachAll()
        val stored = session.workoutDao.load(61_000L)
        assertEquals(7L, stored.workoutId)
        assertEquals(2, stored.day)
        assertEquals(12.5, stored.calories, 0.0)
        assertFalse(stored.isDeleted)
        // The inserted row is the only workout.
        assertEquals(1L, RecentWorkoutRepository.getWorkoutCount())
        // The fitness session store reads the same table and sees the same workout id.
        assertEquals(listOf(7L), GoogleFitDataManager.sessionStore!!.getWorkouts().map { it.id })

        // Consent: the consent SDK's stand-in answers "unknown", which is not "non-personalized",
        // so analytics stay personalized.
        assertTrue((Analytics.state as AnalyticsState).personalized)

        // The last step: a first start gives the weight unit a default by country (en-US: lb).
        assertFalse(UserPrefs.isNewUser)
        assertEquals(0, HealthPreferences.getWeightUnit())
    }
}
