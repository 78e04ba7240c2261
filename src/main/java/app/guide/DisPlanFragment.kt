package app.guide

import android.text.Html
import android.view.LayoutInflater
import android.widget.TextView
import app.base.SwipeBackFragment
import app.billing.FeatureFlags
import app.listener2.ViewClickHandler
import app.subscription.SubscriptionPrefs
import app.util2.AppUtils
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.data.AppSp
import coach.leap.fitness.home.workout.training.ui.MainActivity
import coach.leap.fitness.home.workout.training.ui.activity.InstructionPreviewActivity
import coach.leap.fitness.home.workout.training.ui.adapter.DisPlanAdapter
import com.zaldadex.workout.framework.data.WorkoutSp
import com.google.gson.internal.g_2
import com.cylalor.workouthelper.utils.WorkoutProgressSp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import workout.data.ExerciseItem
import workout.data.WorkoutPlan

class DisPlanFragment : SwipeBackFragment(), DisPlanAdapter.OnItemClickListener, CoroutineScope by AppUtils.createIoScope() {

    private val planItems = arrayListOf<ExerciseItem>()
    private var lastWorkoutId: Long = WorkoutSp.getInstance().currPlanId
    private var hasFreeAccess = FeatureFlags.isFreeAccessEnabled()
    private val adapter: DisPlanAdapter by lazy {
        DisPlanAdapter(planItems,  this, try {
            SubscriptionPrefs.getInstance().isSubscribed
        } catch (e: Exception) {
            e.printStackTrace()
            false
        })
    }

    override fun getLayoutResId(): Int = R.layout.fragment_dis_plan

    override fun initViews() {

        isProUnlocked = SubscriptionPrefs.getInstance().isSubscribed
        launch {
            // 刷新列表
            if (!isAdded) return@launch
            workoutAdapter.notifyDataSetChanged()
        }
    }

    override fun refreshContent() {
        if (!isAdded) return

        updateHeaderTip()

        // 使用 WorkoutProgressSp 获取进度
        val currWorkoutId = WorkoutSp.getInstance().currPlanId
        val progress = WorkoutProgressSp.getCompletionRate(currWorkoutId)


        // Check Subscription status update
        val currentSubscribed = SubscriptionPrefs.getInstance().isSubscribed

        val currentFreeAccess = FeatureFlags.isFreeAccessEnabled()
        if (currentFreeAccess != hasFreeAccess) {
            hasFreeAccess = currentFreeAccess
            launch {
                // 刷新列表
                if (!isAdded) return@launch
                workoutAdapter.notifyDataSetChanged()
            }
        } else {
            // Update Adapter if status changed
            var shouldRefresh = false
            if (progress != lastProgress) {
                lastProgress = progress
                shouldRefresh = true
            }
            if (currWorkoutId != lastWorkoutId) {
                lastWorkoutId = currWorkoutId
                shouldRefresh = true
            }
            if (currentSubscribed != isProUnlocked) {
                isProUnlocked = currentSubscribed
                shouldRefresh = true
            }

            if (shouldRefresh) {
                workoutAdapter.isPro = isProUnlocked
                workoutAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onItemClick(item: WorkoutPlan) {
        if (!isAdded) return
        if (item.planId == lastWorkoutId) {
            if (SubscriptionPrefs.getInstance().isSubscribed) {
                MainActivity.launch(
                    hostActivity,
                    g_2.c("", ""),
                    DEFAULT_FLAG,
                    1,
                )
            } else {
                MainActivity.launch(
                    hostActivity,
                    g_2.c("", ""),
                    DEFAULT_FLAG,
                    0,
                )
            }
        } else {
            // 点击其他项目，进入预览页
            InstructionPreviewActivity.start(hostActivity, item.planId, true)
        }
    }

    override fun onDestroy() {
        AppUtils.cancelScope(this)
        super.onDestroy()
    }

    // === 数据 ===

    private var lastProgress: Double = 0.0
    private var isProUnlocked = false

    val workoutAdapter: DisPlanAdapter
        get() = adapter

    fun updateHeaderTip() {
        if (!isAdded) return

        if (SubscriptionPrefs.getInstance().isSubscribed) {

            // 如果已解锁 Plan，移除头视图
            workoutAdapter.removeAllHeaderView()
            return
        }

        // 幂等检查：如果当前已有 Header，直接返回
        if (workoutAdapter.headerLayoutCount > 0) return


        // 加载 headerView
        val view = LayoutInflater.from(hostActivity)
            .inflate(R.layout.layout_dis_plan_free_pop, null)
        val name = AppSp.getInstance().userName;
        val txt = getString(R.string.free_workouts_try, name);
        val prefix = g_2.c("", "")
        val str = txt.indexOf("\n")
            .let { prefix + txt.substring(0, it) + g_2.c("", "") + txt.substring(txt.indexOf("\n"), txt.length) }

        view.findViewById<TextView>(R.id.tv_tip).text = Html.fromHtml(str)

        view.findViewById<TextView>(R.id.tv_try_now).setOnClickListener(ViewClickHandler(this, 10))

        workoutAdapter.removeAllHeaderView()
        workoutAdapter.addHeaderView(view)
    }

    companion object {
        private const val DEFAULT_FLAG = 0
    }
}
