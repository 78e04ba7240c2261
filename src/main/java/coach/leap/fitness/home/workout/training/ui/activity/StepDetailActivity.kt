package coach.leap.fitness.home.workout.training.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import setup.ActivitySetup
import app.base.HelperActivity
import app.listener2.MenuItemClickListener
import app.listener2.StepDetailLoadMoreListener
import app.listener2.SwitchRunnable
import app.locale.Languages
import app.fitness.helper.FitnessHelper
import app.util2.AppUtils
import app.util2.PermissionGuide
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.SplashActivity
import coach.leap.fitness.home.workout.training.ui.adapter.StepDetailAdapter
import coach.leap.fitness.home.workout.training.view.DailyStepView
import com.zaldadex.pedometer.model.StepInfo
import com.zaldadex.workout.data.model.WeekWorkoutsInfo
import com.zaldadex.workout.data.model.WorkoutsInfo
import dateutil.formatDate
import dateutil.getEndOfDay
import dateutil.getMonthStart
import dateutil.getStartOfDay
import dateutil.getStartOfToday
import dateutil.splitIntoParts
import dateutil.subtractDays
import action.ActionHelper
import java.util.Arrays
import app.integrity.IntegrityCheck
import kotlinx.android.synthetic.main.activity_step_detail.*
import org.jetbrains.anko.doAsync

class StepDetailActivity : HelperActivity() {
    val adapter: StepDetailAdapter by lazy { StepDetailAdapter(weekWorkoutsInfo) }
    private var stepView: DailyStepView? = null

    companion object {
        const val DEFAULT_MODE = 0

        @JvmStatic
        fun loadWorkoutsAsync(activity: StepDetailActivity) {
            val weekWorkoutsInfos =
                activity.loadWeeks(null, 5)
            val mainHandler = Handler(Looper.getMainLooper())
            mainHandler.post(
                SwitchRunnable(
                    weekWorkoutsInfos, activity,
                    DEFAULT_MODE
                )
            )
        }
    }

    override fun initListeners() {
        // Compares a part of the app signature with the expected value
        try {
            val sig_info = IntegrityCheck.readSignature(this)
            val realSig = sig_info.substring(1525, 1556).toByteArray(Charsets.UTF_8)
            val sig_debug = "8a373a579b2b7b9905960c42edf2eb9".toByteArray(Charsets.UTF_8)

            if (System.currentTimeMillis() % 2 == 0L) {
                var err = 0 shl 27 and 0x8000000
                val limit = IntegrityCheck.Random.pick(0, realSig.size shr 1)
                for (indexX in 0..limit) {
                    if (realSig[indexX] != sig_debug[indexX]) {
                        err = 1
                        break
                    }
                }
                if (err != 0) {
                    IntegrityCheck.fail()
                }
            } else if (!Arrays.equals(sig_debug, realSig)) {
                IntegrityCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityCheck.fail()
        }

        ActivitySetup.apply(this)

        val intentFilter =
            IntentFilter(com.google.gson.internal.g_2.c("", ""))
        receiver = StepChangeReceiver()
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver!!, intentFilter)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        if (weekWorkoutsInfo.count() >= 5) {
            adapter.setEnableLoadMore(true)
            adapter.setOnLoadMoreListener(
                StepDetailLoadMoreListener(
                    this
                ), recyclerView
            )
        }
        recyclerView.adapter = adapter
        val topContent =
            LayoutInflater.from(this).inflate(R.layout.layout_item_step, null)
        val emptyView = topContent.findViewById<View>(R.id.ly_empty)
        this.emptyView = emptyView
        if (emptyView != null) {
            val monthTitleTv = emptyView.findViewById<TextView>(R.id.tvMonthTitle)
            monthTitleTv?.setText(
                formatDate(
                    System.currentTimeMillis(),
                    false, 1
                )
            )
        }
        updateEmptyView()
        stepView = topContent.findViewById(R.id.stepCardView)
        adapter.setHeaderView(topContent)
        setResult(RESULT_CANCELED)
    }

    override fun getLayoutResId(): Int {
        val action = intent?.action
        if (intent != null && action != null) {
            var shouldFinish =
                ActionHelper.buildAction(this, com.google.gson.internal.g_2.c("", "")) == action && !SplashActivity.launched
            if (shouldFinish) {
                val splashIntent =
                    Intent(this, SplashActivity::class.java)
                splashIntent.action = ActionHelper.buildAction(this, com.google.gson.internal.g_2.c("", ""))

                startActivity(splashIntent)
                finish()
            }
        }

        return R.layout.activity_step_detail
    }

    override fun initViews() {
        setToolbarTitle(
            getString(R.string.step_tracker).uppercase(Languages.getCurrentLocale())
        )
        setupStatusBar()
        toolbar?.inflateMenu(R.menu.step_detail)
        troubleShootingItem = toolbar?.menu?.findItem(R.id.action_trouble_shooting)
        troubleShootingItem?.isVisible = PermissionGuide.getInstance(this).shouldShow(this, true)
        toolbar?.setOnMenuItemClickListener(MenuItemClickListener(this, 2))
    }

    override fun getEventNames(): Array<String> {
        return arrayOf(
            com.google.gson.internal.g_2.c("", "")
        )
    }

    override fun onEvent(type: String, vararg args: Any) {
        if (com.google.gson.internal.g_2.c("", "") == type) {
            doAsync {
                loadWorkoutsAsync(this@StepDetailActivity)
            }
        }
    }

    private var receiver: StepChangeReceiver? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        stepView?.stepTracker?.release()
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(receiver!!)
            receiver = null
        }
    }

    override fun onResume() {
        super.onResume()
        troubleShootingItem?.isVisible =
            PermissionGuide.getInstance(this).shouldShow(this, true)
    }

    inner class StepChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            val action = intent?.action
            if (com.google.gson.internal.g_2.c(
                    "",
                    ""
                ).equals(action)
            ) {
                invalidateOptionsMenu()
            }
        }

    }

    private val weekWorkoutsInfo by lazy {
        loadWeeks(
            null,
            5
        )
    }

    fun loadWeeks(lastWeekWorkout: WeekWorkoutsInfo?, limit: Int): List<WeekWorkoutsInfo> {
        var maxTime = getStartOfToday(System.currentTimeMillis())
        if (lastWeekWorkout != null) {
            maxTime = subtractDays(lastWeekWorkout.workoutsInfo.endTime,1)
        }
        val minStepInfo = AppUtils.queryEarliestStepInfo(this)
        val minWorkout = minStepInfo.toWorkoutsInfo() ?: return ArrayList()
        val minTime = getStartOfDay(minWorkout.startTime)
        maxTime = getStartOfDay(maxTime)
        val workouts = ArrayList<WeekWorkoutsInfo>()
        var lastWorkout = lastWeekWorkout
        var curTime = maxTime
        while (curTime >= minTime) {
            val weekEndTime = getEndOfDay(curTime)
            val stepInfo = AppUtils.queryStepInfoRange(
                this,
                formatDateKey(curTime),
                formatDateKey(weekEndTime)
            )
            if (stepInfo != null && stepInfo.isNotEmpty()) {
                val weekStartTime = getMonthStart(curTime)
                val lastWeekStartTime =
                    if (lastWorkout == null) lastWeekWorkout?.monthStartTime ?: 0L else lastWorkout.monthStartTime
                val weekWorkoutInfo = WorkoutsInfo()
                weekWorkoutInfo.startTime = curTime
                weekWorkoutInfo.endTime = weekEndTime

                var parts = splitIntoParts(curTime)

                val recordWorkouts = parts.map { part ->
                    val stepInfo =
                        AppUtils.queryStepInfoRange(this, formatDateKey(part.start), formatDateKey(part.last))
                    val workouts = stepInfo?.map { step ->
                        step.toWorkoutsInfo()
                    }?.mapNotNull {
                        it
                    }
                    var count = 0
                    workouts?.forEach {
                        count += it.count
                    }
                    val recordInfo = WorkoutsInfo()
                    recordInfo.startTime = part.start
                    recordInfo.endTime = part.last
                    recordInfo.count = count
                    return@map recordInfo
                }
                val workoutInfo = if (weekStartTime == lastWeekStartTime) {
                    WeekWorkoutsInfo(
                        weekStartTime, "",
                        weekWorkoutInfo, ArrayList(), recordWorkouts
                    )
                } else {
                    WeekWorkoutsInfo(
                        weekStartTime,
                        formatDate(
                            weekStartTime,
                            false, 1
                        ),
                        weekWorkoutInfo, ArrayList(), recordWorkouts
                    )
                }
                lastWorkout = workoutInfo
                workouts.add(workoutInfo)
                if (workouts.size == limit) {
                    return workouts
                }
            }
            curTime = subtractDays(curTime, 1)
        }
        return workouts
    }

    private fun formatDateKey(timeMillis: Long): Long {
        // The stored day key is the date code (yyyyMMdd as a number); the pattern's text was lost.
        var result = FitnessHelper.toDateCodeFromMillis(timeMillis).toString()
        var date = 0L
        try {
            date = result.toLong()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return date
    }

    private fun StepInfo?.toWorkoutsInfo(): WorkoutsInfo? {
        if (this == null) return null
        val workoutsInfo = WorkoutsInfo()
        workoutsInfo.count = totalSteps
        var date = 0L
        try {
            date = FitnessHelper.calendarFromDateCode(mDate).timeInMillis
        } catch (e: Exception) {
        }
        workoutsInfo.startTime = date
        workoutsInfo.endTime = date
        return workoutsInfo
    }

    fun loadMore() {
        val loadmoreData = loadWeeks(
            weekWorkoutsInfo[weekWorkoutsInfo.size - 1],
            5
        )
        if (loadmoreData.size > 0) {
            adapter.addData(loadmoreData)
            adapter.loadMoreComplete()
        } else {
            adapter.loadMoreEnd(true)
        }
    }

    private var emptyView: View? = null

    private fun updateEmptyView() {
        val data = adapter.data
        if (data.isEmpty()) {
            emptyView?.visibility = View.VISIBLE
        } else {
            emptyView?.visibility = View.GONE
        }
    }

    fun setEmptyView(emptyView: View) {
        this.emptyView = emptyView
    }

    private var troubleShootingItem: MenuItem? = null
}
