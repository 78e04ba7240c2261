package app

import analytics.Analytics
import android.content.Context
import androidx.multidex.MultiDex
import com.zaldadex.workout.db.RecentWorkoutDao
import com.zaldadex.workout.db.WorkoutDao
import common.ActivityBase
import app.fitness.helper.AppUtils
import app.fitness.helper.GoogleFitDataManager
import app.fitness.helper.UserPrefs
import consent.ui.ConsentHelper
import app.base.BaseApplication as CoreApplication
import app.dispatch.ActionRunnable
import org.greenrobot.greendao.database.StandardDatabase
import org.greenrobot.greendao.identityscope.IdentityScopeType
import org.greenrobot.greendao.internal.DaoConfig
import app.db.migration.WorkoutDaoSession
import app.db.migration.WorkoutDbHelper
import firebase.FirebaseSetup
import core.AppContextHolder
import com.chibatching.kotpref.Kotpref
import com.chibatching.kotpref.gsonpref.gson
import torbevik.GsonHolder
import app.health.HealthPreferences
import coach.leap.fitness.home.workout.training.R
import app.locale.Languages
import logging.Logger
import app.workout.stats.RecentWorkoutRepository
import fit.sync.WorkoutSource
import support.DefaultWorkoutSource
import app.util2.AdjustProvider
import app.util2.WorkoutInitializer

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
        AppContextHolder.context = applicationContext
        // the plain Kotpref models (favourites, rounds, video speed) read their file through Kotpref
        Kotpref.init(this)
        if (Kotpref.gson == null) Kotpref.gson = GsonHolder.gson
        if (isMainProcess && AppUtils.isSharedPrefsAvailable(this, null, 2)) {
            AppUtils.loggingEnabled = false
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
                WorkoutInitializer.init(this)
            } catch (e: RuntimeException) {
                // it refuses a second start in one process (as when tests create the app again)
                e.printStackTrace()
            }
            // the difficulty screens load workouts and plan lengths through it
            measurement.AnalyticsHolder.adjustDataSource = AdjustProvider(this)
            // and their hooks into the app (the result after the feedback, back home, toasts)
            measurement.AnalyticsHolder.adManager = app.util2.AdjustCallback(this)
            try {
                val helper = WorkoutDbHelper(this, "workout.db")
                val writableDatabase = helper.getWritableDatabase()
                val database = StandardDatabase(writableDatabase)
                val map = HashMap<Class<*>, DaoConfig>()
                map.put(WorkoutDao::class.java, DaoConfig(database, WorkoutDao::class.java))
                map.put(RecentWorkoutDao::class.java, DaoConfig(database, RecentWorkoutDao::class.java))
                RecentWorkoutRepository.daoSession = WorkoutDaoSession(database, IdentityScopeType.Session, map)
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
                if (UserPrefs.isNewUser) {
                    AppUtils.debugEnabled = true
                    UserPrefs.isNewUser = false
                }
                val source = createWorkoutSource()
                GoogleFitDataManager.sessionStore = source
                updateWeightUnit()
            } catch (e3: Throwable) {
                e3.printStackTrace()
            }
        }
    }

    fun updateWeightUnit() {
        if (AppUtils.debugEnabled) {
            val country = Languages.currentLocale.country
            when (country.lowercase()) {
                "us", "gb", "my", "in", "au", "ca", "nz", "hk", "lk", "ie" -> HealthPreferences.setWeightUnit(
                    0
                )
                else -> HealthPreferences.setWeightUnit(1)
            }
            // The unit above is only a default: its update time goes back to 0, so a synced
            // value wins over it.
            val store = HealthPreferences
            store.setUpdateTime(store.context.getString(R.string.key_weight_unit), 0L, store.useApply)
        }
    }
}
