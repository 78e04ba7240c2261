package coach.leap.fitness.home.workout.training.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import analytics.Analytics
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.MainActivity
import coach.leap.fitness.home.workout.training.ui.adapter.MyHistoryListAdapter
import com.zaldadex.adjustdifficult.utils.LanroNiaUtil
import com.zaldadex.adjustdifficult.utils.PlanChangeTimeUtil
import com.zaldadex.daily.detail.workouts.WorkoutDataDetailActivity
import com.zaldadex.daily.detail.workouts.adapter.HistoryMultiAdapter
import com.zaldadex.daily.detail.workouts.adapter.RecentAdapter
import com.zaldadex.daily.view.WorkoutsViewPager
import com.zaldadex.workout.data.model.RecentWorkout
import com.zaldadex.workout.data.model.Workout
import com.google.android.material.tabs.TabLayout
import com.google.gson.internal.g_2
import dialog.showGiftDialogIfNeeded
import app.fitness.helper.FitnessHelper
import app.workout.list.BaseMultiItem
import app.workout.list.ItemStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.listener2.WorkoutDataTabListener
import notice.NoticeHolder
import app.workout.stats.RecentWorkoutRepository
import toast.showSuccessToast
import upgrade.AppUpgradeDialogs
import app.util2.AppUtils
import java.util.Calendar
import java.util.LinkedHashMap
import kotlin.coroutines.CoroutineContext

class MyWorkoutDataDetailActivity : WorkoutDataDetailActivity(), CoroutineScope {

    private val coroutineScope = AppUtils.createIoScope()
    private val mHistoryCountsMap: MutableMap<Long, Int> = LinkedHashMap()
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    private var isRestore = false

    override fun initViews() {
        NoticeHolder.check(this)
        AppUpgradeDialogs.check(this)

        AppUtils.clearLightStatusBar(this)
        launch {
            super.initViews()

            if (intent.getBooleanExtra(g_2.c("", ""), false) && !isRestore) {
                // start of the current week
                val calendar = Calendar.getInstance()
                calendar[Calendar.HOUR_OF_DAY] = 0 //zero the hour!
                calendar.clear(Calendar.MINUTE)
                calendar.clear(Calendar.SECOND)
                calendar.clear(Calendar.MILLISECOND)
                calendar[Calendar.DAY_OF_WEEK] = calendar.firstDayOfWeek
                val lastCompletedTime = calendar.timeInMillis
                val list = RecentWorkoutRepository.getWorkoutsBetween(lastCompletedTime, System.currentTimeMillis())
                var message = if (list.size - 1 > 0) {
                    getString(R.string.toast_finish_x_times, "", list.size.toString())
                } else getString(R.string.toast_nice_start)

                message = message ?: getString(R.string.toast_nice_start)
                showSuccessToast(this@MyWorkoutDataDetailActivity, message)

                showGiftDialogIfNeeded(this@MyWorkoutDataDetailActivity, g_2.c("", ""))
            }
            isRestore = false
            val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
            val viewPager = findViewById<WorkoutsViewPager>(R.id.viewPager)
            tabLayout.clearOnTabSelectedListeners()
            tabLayout.setupWithViewPager(viewPager)

            tabLayout.getTabAt(0)?.text = getString(R.string.summary)
            tabLayout.addOnTabSelectedListener(WorkoutDataTabListener(this@MyWorkoutDataDetailActivity)) // 添加事件

            val pagerIndex = intent.getIntExtra("workout_history_detail_pager_index", 0)
            for (i in 0 until 3) {
                if (i == pagerIndex) {
                    styleSelectedTab(this@MyWorkoutDataDetailActivity, tabLayout.getTabAt(pagerIndex))
                } else {
                    styleUnselectedTab(this@MyWorkoutDataDetailActivity, tabLayout.getTabAt(i))
                }
            }
        }
    }

    override fun onDestroy() {
        AppUtils.cancelScope(this)
        super.onDestroy()
    }
    override fun onResume() {
        super.onResume()
    }
    fun styleSelectedTab(context: Context, tab: TabLayout.Tab?) {

        tab?.run {
            if (customView == null) {
                setCustomView(R.layout.custom_tab_layout_text)
            }
            customView!!.findViewById<TextView>(android.R.id.text1).run {
                setTextColor(ContextCompat.getColor(context, R.color.white))
                ellipsize = TextUtils.TruncateAt.END
                maxLines = 1
                typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.exo2_bold), Typeface.NORMAL)
            }

            when (position) {
                0 -> g_2.c("", "")
                1 -> g_2.c("", "")
                2 -> g_2.c("", "")
                else -> ""
            }.takeIf { it.isNotEmpty() }?.let { Analytics.logEvent(this@MyWorkoutDataDetailActivity, it, "") }
        }
    }

    fun styleUnselectedTab(context: Context, tab: TabLayout.Tab?) {
        tab?.run {
            if (customView == null) {
                setCustomView(R.layout.custom_tab_layout_text)
            }
            customView!!.findViewById<TextView>(android.R.id.text1).run {
                setTextColor(ContextCompat.getColor(context, R.color.white_50))
                ellipsize = TextUtils.TruncateAt.END
                maxLines = 1
                typeface = ResourcesCompat.getFont(context, R.font.barlow_medium)
            }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        isRestore = true
    }

    override fun createHistoryAdapter(data: List<BaseMultiItem>): HistoryMultiAdapter {
        return MyHistoryListAdapter(data, mHistoryCountsMap)
    }

    override fun createRecentAdapter(data: List<RecentWorkout>): RecentAdapter {
        return RecentAdapter(data)
    }

    override fun isHistoryEditable(adapter: HistoryMultiAdapter): Boolean {
        return false
    }

    override fun getItemStatus(id: Long): ItemStatus {
        return ItemStatus()
    }

    override fun getWorkoutName(
        workoutId: Long,
        completeTime: Int,
        isStandardPlan: Boolean
    ): String {
        return FitnessHelper.instanceA.getDayTitle(
            this@MyWorkoutDataDetailActivity,
            workoutId,
            completeTime,
            isStandardPlan
        )
    }

    override fun onWorkoutSelected(workoutRecord: Workout) {
        val isAdjust: Boolean = LanroNiaUtil.isAdjustableWorkout(workoutRecord.workoutId)
        var isFocusChange = false
        var latestChangeTime: Long = 0
        if (isAdjust) {
            val endTime = workoutRecord.endTime


            latestChangeTime = PlanChangeTimeUtil.getLatestChangeTime(
                workoutRecord.workoutId.toInt(), workoutRecord.day
            )
            // the plan changed after this workout ended
            if (latestChangeTime > endTime) {


                isFocusChange = true

            }
        }

        WorkoutInstructionActivity.start(
            this@MyWorkoutDataDetailActivity,
            workoutRecord.workoutId,
            workoutRecord.day,
            if (isFocusChange) latestChangeTime else 0
        )
    }

    override fun onDataRefresh() {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra(g_2.c("", ""), g_2.c("", ""))
        intent.putExtra(g_2.c("", ""), 0)
        intent.putExtra(g_2.c("", ""), 1)
        startActivity(intent)
    }
}
