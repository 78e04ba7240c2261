package coach.leap.fitness.home.workout.training.ui.activity

import analytics.Analytics
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import app.base.HelperActivity
import app.listener2.DeferredTaskRunnable
import app.locale.Languages
import app.prefs.WaterRecordDataSource
import async.WeakCallbacks
import async.WeakHolder
import app.util3.ArgChecks
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.SplashActivity
import coach.leap.fitness.home.workout.training.ui.adapter.DrinkDetailAdapter
import coach.leap.fitness.home.workout.training.view.DailyDrinkView
import com.zaldadex.workout.data.model.WeekWorkoutsInfo
import com.zaldadex.workout.data.model.WorkoutsInfo
import com.zaldadex.workout.waterplan.data.WaterRecord
import com.google.gson.internal.g_2
import action.ActionHelper
import drink.DrinkModelCenter
import screen.ScreenHelper
import app.integrity.IntegrityCheck

class DrinkDetailActivity : HelperActivity() {
    lateinit var weekList: MutableList<WeekWorkoutsInfo>
    var dailyDrinkView: DailyDrinkView? = null
    var fromNotification = false
    private var launchingSplash = false

    val adapter: DrinkDetailAdapter by lazy { DrinkDetailAdapter(weekList) }

    private var emptyView: View? = null

    override fun getLayoutResId(): Int {
        var startSplash = false
        if (intent != null && intent.action != null &&
            ActionHelper.buildAction(
                this,
                g_2.c("", "")
            ) == intent.action
        ) {
            (DrinkModelCenter.getInstance(this).context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(
                100
            )
            val from = intent.getStringExtra(g_2.c("", ""))
            fromNotification = true
            startSplash = !SplashActivity.launched
            if (!startSplash && g_2.c("", "").equals(from, ignoreCase = true)) {
                Analytics.logEvent(
                    this,
                    g_2.c("", ""),
                    ""
                )
            }
        }

        if (startSplash) {
            launchingSplash = true
            val sp = Intent(this, SplashActivity::class.java)
            var fromHistory = false
            try {
                if (intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY || intent.flags and Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS == Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS) {
                    fromHistory = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (!fromHistory) {
                sp.action = ActionHelper.buildAction(
                    this,
                    g_2.c("", "")
                )
            }
            startActivity(sp)
            finish()
        }
        return R.layout.activity_drink_detail
    }

    override fun initListeners() {
        ScreenHelper.setup(this)
        // Compares part of the signing certificate with the expected value
        try {
            val signature = IntegrityCheck.getSignature(this).substring(248, 279)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "11300f060355040313086c6561702e6".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                // checks a random-length prefix only
                val last = IntegrityCheck.random.nextInt(0, actual.size / 2)
                var i = 0
                var result: Int
                while (true) {
                    if (i > last) {
                        result = 134217728
                        break
                    }
                    if (actual[i] != expected[i]) {
                        result = 16
                        break
                    }
                    i++
                }
                if (result xor 0x8000000 != 0) {
                    IntegrityCheck.fail()
                }
            } else if (!expected.contentEquals(actual)) {
                IntegrityCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityCheck.fail()
        }
        if (launchingSplash) {
            return
        }
        Thread(DeferredTaskRunnable(this, 0)).start()
    }

    override fun initViews() {
        setToolbarTitle(getString(R.string.water_tracker).uppercase(Languages.currentLocale))
        setupStatusBar()
    }

    @Synchronized
    fun getRecordsBetween(start: Long, end: Long): List<WaterRecord> {
        return waterRepository.queryRecords(start, end)
    }

    fun buildWeekWorkouts(
        lastWorkoutsInfo: WeekWorkoutsInfo?,
        weeks: Int
    ): MutableList<WeekWorkoutsInfo> {
        val today = ArgChecks.roundToDay(System.currentTimeMillis())
        val latest =
            lastWorkoutsInfo?.workoutsInfo?.endTime?.let { ArgChecks.addDays(it, 1) } ?: today
        val first = waterRepository.getLatestRecords().firstOrNull() ?: return arrayListOf()
        val firstDay = ArgChecks.startOfDay(first.date)
        val workoutsInfoList = mutableListOf<WeekWorkoutsInfo>()
        var t = ArgChecks.startOfDay(latest)
        var lastWeekInfo: WeekWorkoutsInfo? = null
        while (t >= firstDay) {
            val t3 = ArgChecks.endOfDay(t)
            val workouts = getRecordsBetween(t, t3)

            if (workouts.isNotEmpty()) {
                val weekStart = ArgChecks.startOfMonth(t)
                val lastWeekStart = lastWeekInfo?.monthStartTime ?: lastWorkoutsInfo?.monthStartTime ?: 0L

                val total = WorkoutsInfo()
                total.startTime = t
                total.endTime = t3
                val parts = ArgChecks.getWeekRanges(t)
                val partsInfo = arrayListOf<WorkoutsInfo>()
                parts.forEach { range ->
                    val info = WorkoutsInfo()
                    info.startTime = range.start
                    info.endTime = range.end
                    val partRecords = getRecordsBetween(range.start, range.end)
                    info.count = partRecords.size
                    partsInfo.add(info)
                }
                val ww = if (weekStart != lastWeekStart) {
                    WeekWorkoutsInfo(
                        weekStart,
                        ArgChecks.formatWeekLabel(weekStart, false, 1),
                        total,
                        ArrayList(),
                        partsInfo
                    )
                } else {
                    WeekWorkoutsInfo(
                        weekStart,
                        "",
                        total,
                        ArrayList(),
                        partsInfo
                    )
                }

                lastWeekInfo = ww
                workoutsInfoList += ww
                if (workoutsInfoList.size == weeks) {
                    return workoutsInfoList
                }
            }
            t = ArgChecks.minusDays(t, 1)
        }
        return workoutsInfoList
    }

    fun updateEmptyView() {
        if (adapter.data.isNotEmpty()) {
            emptyView?.visibility = View.GONE
        } else {
            emptyView?.visibility = View.VISIBLE
        }
    }

    override fun onEvent(event: String, vararg params: Any) {
        if (event == g_2.c("", "")) {
            WeakCallbacks.launchAsync(this) { weeks ->
                val weekList = buildWeekWorkouts(null, 5)
                @Suppress("UNCHECKED_CAST")
                WeakCallbacks.runIfAlive(weeks as WeakHolder<DrinkDetailActivity>, WeekWorkoutsLoader(this, weekList))
            }
        }
    }

    override fun getEventNames(): Array<String> {
        return arrayOf(g_2.c("", ""))
    }

    override fun onResume() {
        super.onResume()
        dailyDrinkView?.refreshUnlockState(false)
    }

    fun setEmptyView(emptyLayout: View?) {
        emptyView = emptyLayout
    }

    lateinit var waterRepository: WaterRecordDataSource
}
