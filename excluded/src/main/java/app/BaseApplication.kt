package app

import analytics.Analytics
import android.content.Context
import androidx.multidex.MultiDex
import com.zaldadex.workout.db.RecentWorkoutDao
import com.zaldadex.workout.db.WorkoutDao
import common.ActivityBase
import config.AppConfig
import app.fitness.helper.FitnessHelper
import app.fitness.helper.UserPrefs
import consent.ui.ConsentHelper
import core.CoreApplication
import dao.DaoSetup
import database.WrappedDatabase
import app.db.migration.WorkoutDaoSession
import app.db.migration.WorkoutDbHelper
import app.dispatch.ActionRunnable
import firebase.FirebaseSetup
import global.AppContext
import app.health.HealthPreferences
import app.locale.Languages
import logging.Logger
import app.workout.stats.RecentWorkoutRepository
import fit.sync.WorkoutSource
import support.DefaultWorkoutSource

abstract class BaseApplication : CoreApplication() {
    open fun createWorkoutSource(): WorkoutSource {
        return DefaultWorkoutSource()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(base)
        // The result of this comparison is not used
        getMainProcessName() == readProcessName()
    }

    override fun onCreate() {
        super.onCreate()
        AppContext.context = applicationContext
        if (shouldInitialize() && AppConfig.isSharedPrefsAvailable(this)) {
            AppConfig.loggingEnabled = false
            Logger.verbose("Application onCreate")
            try {
                FirebaseSetup.requireInstance()
            } catch (e: IllegalStateException) {
                try {
                    Thread(ActionRunnable(this, 7)).start()
                } catch (unused: Throwable) {
                }
                try {
                    FirebaseSetup.initialize(this)
                } catch (unused2: Throwable) {
                }
            }
            try {
                val helper = WorkoutDbHelper(this, "workout.db")
                val writableDatabase = helper.getWritableDatabase()
                val database = WrappedDatabase(writableDatabase, 9)
                val map = HashMap<Class<*>, DaoSetup>()
                map.put(WorkoutDao::class.java, DaoSetup(database, WorkoutDao::class.java))
                map.put(RecentWorkoutDao::class.java, DaoSetup(database, RecentWorkoutDao::class.java))
                RecentWorkoutRepository.daoSession = WorkoutDaoSession(database, 1, map)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            ConsentHelper.shownThisSession = false
            ConsentHelper.initConsent(this)
            try {
                Analytics.state = AnalyticsState(!ConsentHelper.isNonPersonalized(this))
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (e: Error) {
                e.printStackTrace()
            }
            ActivityBase.windowSecureDefault = true
            try {
                if (UserPrefs.isNewUserProperty) {
                    AppConfig.debugEnabled = true
                    UserPrefs.isNewUserProperty = false
                }
                val source = createWorkoutSource()
                FitnessHelper.sessionStore = source
                updateWeightUnit()
            } catch (e3: Throwable) {
                e3.printStackTrace()
            }
        }
    }

    fun updateWeightUnit() {
        if (AppConfig.debugEnabled) {
            val country = Languages.currentLocale.country
            when (country.toLowerCase()) {
                "us", "gb", "my", "in", "au", "ca", "nz", "hk", "lk", "ie" -> HealthPreferences.setWeightUnit(
                    0
                )
                else -> HealthPreferences.setWeightUnit(1)
            }
            val store = HealthPreferences.preferenceStore
            store.saveLong("weight_unit__udt", 0L, store.getSaveMode())
        }
    }
}
