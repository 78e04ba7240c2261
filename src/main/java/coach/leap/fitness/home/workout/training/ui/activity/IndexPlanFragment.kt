package coach.leap.fitness.home.workout.training.ui.activity

import android.animation.ValueAnimator
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.SwipeBackFragment
import app.billing.FeatureFlags
import app.billing.WorkoutLoader
import click.ExerciseItemClickListener
import app.steps.util.AppUtils
import app.fitness.helper.FitnessHelper
import app.listener2.FrontAdjustClickListener
import app.util2.AnalyticsEvents
import storage.WorkoutRepository
import app.util2.WorkoutActionCard
import app.workout.WorkoutUtils
import lanronia.LanroNiaPreview
import flag.AdjustFlags
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.adjustdifficult.ui.LanroNiaFeedBackActivity
import com.zaldadex.adjustdifficult.utils.LanroNiaUtil
import com.zaldadex.workout.framework.data.WorkoutSp
import com.cylalor.workouthelper.utils.WorkoutProgressSp
import com.cylalor.workouthelper.vo.WorkoutVo
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.data.AppSp
import coach.leap.fitness.home.workout.training.utils.WorkoutOpenCountUtil
import coach.leap.fitness.home.workout.training.view.LinearLayoutForListView
import app.util3.ArgChecks
import display.DensityUtils
import listview.CommonAdapter
import listview.CommonViewHolder
import coach.leap.fitness.home.workout.training.router.AppRouter
import toast.ToastUtils
import timber.log.Timber
import workout.data.ExerciseRecord
import workout.data.IndexFlag
import workout.data.WorkoutPlan
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class IndexPlanFragment : SwipeBackFragment(), CoroutineScope by MainScope(),
    WorkoutActionCard.OnWorkoutActionListener {

    inner class IndexDayAdapter : BaseQuickAdapter<IndexFlag, BaseViewHolder>(
        R.layout.layout_item_index_day_list, dayItems
    ) {
        override fun convert(holder: BaseViewHolder, item: IndexFlag?) {
            item ?: return
            val value = (item.count + 1).toString()
            val tvDay = holder.getView<TextView>(R.id.tv_day)
            holder.setGone(R.id.iv_complete, false)
            tvDay.setPadding(0, 0, 0, 0)
            if (item.count == selectedDay) {
                val padding = mContext.resources.getDimension(R.dimen.dp_16).toInt()
                tvDay.setPadding(padding, 0, padding, 0)
                tvDay.setBackgroundResource(R.drawable.bg_round_solid_accent_r_16)
                tvDay.text = mContext.getString(R.string.day_index, value)
                tvDay.alpha = 1f
            } else if (item.enabled) {
                tvDay.setBackgroundResource(R.drawable.bg_oval_accent)
                tvDay.text = value
                tvDay.alpha = 0.7f
                holder.setGone(R.id.iv_complete, true)
            } else {
                tvDay.setBackgroundResource(R.drawable.bg_oval_white20)
                tvDay.text = value
                tvDay.alpha = 1f
            }
        }
    }

    inner class ExerciseAdapter :
        CommonAdapter<ExerciseRecord?>(requireActivity(), exerciseItems, R.layout.layout_item_index_exercise_list) {

        override fun convert(holder: CommonViewHolder?, item: ExerciseRecord?, position: Int) {
            item ?: return
            holder ?: return
            val loadingView = holder.getView<LottieAnimationView>(R.id.loading_view)
            loadingView.visibility = View.VISIBLE
            loadingView.repeatCount = ValueAnimator.INFINITE
            // the animation's asset name is lost: a failed load leaves the view empty until the picture hides it
            loadingView.setFailureListener { }
            loadingView.setAnimation(
                com.google.gson.internal.g_2.c(
                    "",
                    ""
                )
            )
            loadingView.playAnimation()
            val exVo = item
            val requestBuilder =
                DensityUtils.loadActionImage(requireContext(), exVo.position).listener(
                    LottieHideListener(
                        loadingView
                    )
                )
            requestBuilder.into(holder.getView<ImageView>(R.id.iv_icon))
            holder.setText(R.id.tv_title, item.title)
            holder.setText(
                R.id.tv_count,
                if (item.visible) ArgChecks.formatSeconds(item.repeats) else FitnessHelper.formatRepsText(
                    item.repeats,
                    context
                )
            )
        }
    }

    var workoutId = WorkoutSp.currPlanId
    private var plan: WorkoutPlan? = null
    private val dayItems = ArrayList<IndexFlag>()
    private val exerciseItems = ArrayList<ExerciseRecord>()
    private val dayAdapter by lazy { IndexDayAdapter() }
    private val exerciseAdapter by lazy { ExerciseAdapter() }
    var selectedDay = 0
    private var dayCount = 30
    private var lastProgressedDay = 0

    private var workout: WorkoutVo? = null

    private var actionCard: WorkoutActionCard? = null

    // 记录上一次进度
    private var lastCompletionRate: Double = 0.0
    private var lastDiffLevel = 0
    private var lastFeatureFlag = FeatureFlags.isEnabled()

    override fun getLayoutResId(): Int = R.layout.fragment_index_plan

    override fun onSupportVisible() {
        if (!isAdded) {
            return
        }
        actionCard?.onRestartSuccess()
        super.onSupportVisible()
        refreshWorkoutState()

        // 在调试模式下显示当前难度值
        if (AppSp.isDebugMode) {
            val tvDebugDiff = requireView().findViewById<TextView>(R.id.tv_debug_diff)
            tvDebugDiff.visibility = View.VISIBLE
            val lanroNia = LanroNiaUtil.getLanroNia(workoutId)
            tvDebugDiff.text = com.google.gson.internal.g_2.c(
                "",
                ""
            ) + lanroNia
        }
    }

    override fun initViews() {
        // 初始化时更新进度日和数据
        updateProgressDay()
        updateData()
    }

    override fun initData() {
        // NestedScrollView设置
        val nestedScrollView = requireView().findViewById<NestedScrollView>(R.id.scroll_view)
        nestedScrollView.setNestedScrollingEnabled(false)
    }

    override fun onStartWorkout(wo: WorkoutVo?) {
        if (!isAdded) {
            return
        }
        val dayRemark = if (AppUtils.isInRange(workoutId)) {
            "_$selectedDay"
        } else {
            ""
        }
        WorkoutUtils.sendEvent(
            requireActivity(),
            com.google.gson.internal.g_2.c("", ""),
            dayRemark
        )
        if (wo != null) {
            // 增加并记录打开次数
            WorkoutOpenCountUtil.increaseCount(workoutId, selectedDay)
            if (isAdded) {
                AnalyticsEvents.logWorkoutEvent(
                    requireActivity(),
                    workoutId,
                    selectedDay,
                    "",
                    "",
                    WorkoutOpenCountUtil.getCount(workoutId, selectedDay)
                )
            }
            startActivityForResult(
                AppRouter.instance
                    .getExerciseIntent(requireActivity(), workoutId, selectedDay), 3001
            )
        } else {
            updateProgressDay()
            updateData()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 3001 && resultCode == 101) {
                ToastUtils.show(requireActivity(),
                    getString(R.string.toast_feedback_text, ""),
                    R.drawable.icon_toast_success)
        }
    }

    override fun onDestroy() {
        cancel()
        actionCard?.release()
        super.onDestroy()
    }

    fun showAdjustFeedback() {
        if (!isAdded) return

        // 调整反馈弹窗
        if (workout != null) {
            refreshWorkoutState()
            if (LanroNiaUtil.isAdjustEnabled(workoutId)) {
                val lanroNia = LanroNiaUtil.getLanroNia(workoutId)
                if (lanroNia < LanroNiaUtil.getMaxDifficulty(
                        requireActivity(),
                        workoutId
                    ) && lanroNia > LanroNiaUtil.getMinDifficulty(
                        requireActivity(),
                        workoutId
                    )
                ) {
                    LanroNiaFeedBackActivity.start2(
                        requireActivity(),
                        workoutId.toInt(),
                        selectedDay,
                        ArrayList<LanroNiaPreview>().apply {
                            workout?.let { workout ->
                                workout.dataList.mapNotNull { actionData ->
                                    actionData?.let {
                                        workout.exerciseVoMap[actionData.actionId]?.let {
                                            add(
                                                LanroNiaPreview(
                                                    it.name,
                                                    actionData.time,
                                                    TextUtils.equals(actionData.unit, "s")
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        },
                        4,
                        -1,
                        -1
                    )
                }
            }
        }
    }

    private fun refreshWorkoutState() {
        // 刷新ActionCard状态
        val planId = WorkoutSp.currPlanId
        val featureFlag = FeatureFlags.isEnabled()
        val completionrateBK = WorkoutProgressSp.getCompletionRate(planId)
        val diffLevel = LanroNiaUtil.getLanroNia(planId)
        Timber.d(
            com.google.gson.internal.g_2.c("", "") + completionrateBK +
                    com.google.gson.internal.g_2.c("", "") + lastCompletionRate
        )
        if (!AdjustFlags.forceUpdate) {// 非手动设置难度
            if (completionrateBK == lastCompletionRate) {
                // 检查整个计划是否被切换
                if (planId == workoutId) {
                    // 如果计划没有变化，并且进度和难度也没有变化，则可以提前返回
                    if (lastFeatureFlag == featureFlag && diffLevel == lastDiffLevel) {
                        // 所有状态均未变化
                        actionCard?.setWorkout(workout, workoutId, selectedDay, diffLevel)
                        return
                    }
                }
            }
        }

        // 打印更详细的日志
        Timber.d(com.google.gson.internal.g_2.c(
            "",
            ""
        ) + AdjustFlags.forceUpdate +
                com.google.gson.internal.g_2.c(
                    "",
                    ""
                ) + completionrateBK +
                com.google.gson.internal.g_2.c(
            "",
            ""
        ) + lastCompletionRate +
                com.google.gson.internal.g_2.c("", "") + planId +
                com.google.gson.internal.g_2.c(
                    "",
                    ""
                ) + workoutId +
                com.google.gson.internal.g_2.c(
            "",
            ""
        ) + lastFeatureFlag +
                com.google.gson.internal.g_2.c(
                    "",
                    ""
                ) + featureFlag +
                com.google.gson.internal.g_2.c(
            "",
            ""
        ) + diffLevel +
                com.google.gson.internal.g_2.c(
                    "",
                    ""
                ) + lastDiffLevel
        )
        Timber.d(com.google.gson.internal.g_2.c("", ""))

        // 更新进度日索引
        if (completionrateBK != lastCompletionRate) {
            updateProgressDay()
        }

        if (planId != workoutId) { // 计划切换要重置按钮
            actionCard?.sessions?.let { sessionsMap ->
                for (entry in sessionsMap) {
                    entry.value.view = null
                }
                sessionsMap.clear()
            }
            workoutId = planId
            updateProgressDay()
        }

        // 更新记录状态
        lastFeatureFlag = featureFlag
        workoutId = planId
        lastDiffLevel = diffLevel
        AdjustFlags.forceUpdate = false

        updateData()
    }

    private fun updateData() {
        launch {
            if (!isAdded) {
                return@launch
            }
            currentDay = selectedDay
            val newPlan = WorkoutRepository.load(requireActivity(), workoutId) ?: return@launch
            plan = newPlan
            dayCount = plan!!.level
            if (selectedDay >= dayCount) {
                selectedDay = dayCount - 1
            }
            lastCompletionRate = WorkoutProgressSp.getCompletionRate(workoutId)

            if (isAdded) {
                // 列表数据
                dayItems.clear()
                for (i in 0 until dayCount) {
                    dayItems.add(IndexFlag(i, i < lastProgressedDay))
                }

                val rvDay = requireView().findViewById<RecyclerView>(R.id.recycler_view_days)
                val layoutManager =
                    rvDay.layoutManager ?: LinearLayoutManager(requireActivity(), 0, false).also {
                        rvDay.setNestedScrollingEnabled(false)
                        rvDay.layoutManager = it
                        rvDay.adapter = dayAdapter
                    }
                dayAdapter.notifyDataSetChanged()
                rvDay.post {
                    (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                        INITIAL_INDEX,
                        0
                    )
                }
                dayAdapter.onItemClickListener =
                    BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                        if (!isAdded) return@OnItemClickListener
                        selectedDay = position
                        updateData()
                        rvDay.smoothScrollToPosition(selectedDay + 3)
                    }
            }

            // 获取当前 workout 数据
            val newWorkout = WorkoutLoader.loadWorkout(requireActivity(), workoutId, selectedDay)
            workout = newWorkout
            lastDiffLevel = LanroNiaUtil.getLanroNia(workoutId)

            // 主按钮状态
            if (actionCard == null) {
                actionCard = WorkoutActionCard(
                    requireActivity(),
                    workout,
                    workoutId,
                    selectedDay,
                    lastDiffLevel,
                    requireView().findViewById<ConstraintLayout>(R.id.ly_btn_start),
                    requireView().findViewById<LinearLayout>(R.id.ly_progress),
                    requireView().findViewById<ConstraintLayout>(R.id.ly_continue),
                    this@IndexPlanFragment
                )
            } else {
                actionCard?.setWorkout(workout, workoutId, selectedDay, lastDiffLevel)
            }

            // 动作列表
            if (workout != null) {
                requireView().findViewById<Group>(R.id.group_rest_day).visibility = View.GONE
                requireView().findViewById<View>(R.id.recycler_view_exercise).visibility =
                    View.VISIBLE
                val pl = workout!!
                if (isAdded) {
                    val acts = pl.dataList
                    val exs = pl.exerciseVoMap
                    exerciseItems.clear()
                    exerciseItems.addAll(
                        acts.map { e ->
                            ExerciseRecord(
                                position = e.actionId,
                                title = exs[e.actionId]?.name ?: "",
                                repeats = e.time,
                                visible = e.isTimeBased()
                            )
                        }
                    )
                    requireView().findViewById<LinearLayoutForListView>(R.id.recycler_view_exercise)
                        .apply {
                            removeAllViews()
                            adapter = exerciseAdapter
                            onItemClickListener =
                                ExerciseItemClickListener(this@IndexPlanFragment, 2)
                        }
                }

                val myWorkout = workout!!
                // 设置 Front Adjust 按钮的点击事件
                requireView().findViewById<View>(R.id.view_coach).setOnClickListener(
                    FrontAdjustClickListener(
                        this@IndexPlanFragment, myWorkout
                    )
                )
                ArgChecks.show(requireView().findViewById<ConstraintLayout>(R.id.ly_btns))
            } else {
                requireView().findViewById<View>(R.id.recycler_view_exercise).visibility =
                    View.GONE
                requireView().findViewById<Group>(R.id.group_rest_day)
                    .visibility = View.VISIBLE
                ArgChecks.hideView(requireView().findViewById<ConstraintLayout>(R.id.ly_btns))
                val tvNextDay = requireView().findViewById<TextView>(R.id.tv_next_day)
                FitnessHelper.setClickListenerWithTrigger(tvNextDay, 600L, {
                    WorkoutProgressSp.saveDayProgress(workoutId, selectedDay, 1, 1)
                    onStartWorkout(workout)
                }, 0)
            }

            // Front Adjust 按钮的可见性
            val frontAdjustButton = requireView().findViewById<TextView>(R.id.view_coach)
            frontAdjustButton.visibility =
                if (LanroNiaUtil.isAdjustEnabled(workoutId) && workout != null) View.VISIBLE else View.GONE

            // 底部banner数据
            if (isAdded) {
                if (workout == null) {
                    requireView().findViewById<Group>(R.id.group_banner).visibility = View.GONE
                } else {
                    requireView().findViewById<Group>(R.id.group_banner).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_banner_title).text =
                        workout!!.dataList.size.toString() + " " + getString(R.string.td_exercise)
                    requireView().findViewById<TextView>(R.id.tv_banner_time).text =
                        ArgChecks.formatDuration(FitnessHelper.calculateTotalDuration(workout), requireActivity())
                    requireView().findViewById<TextView>(R.id.tv_banner_cal).text =
                        FitnessHelper.calculateCalories(workout).toInt().toString() + " " + getString(
                            R.string.cal
                        )
                }
            }
            // 根据reset按钮是否显示调整开始按钮背景
            val isHavePlayingPlan = actionCard?.restartPlanButton?.visibility == View.VISIBLE
            requireView().findViewById<View>(R.id.shadow_start_btn)
                .setBackgroundResource(
                    if (isHavePlayingPlan) R.drawable.bg_start_btn_with_reset
                    else R.drawable.bg_start_btn_without_reset
                )
        }
    }

    private fun updateProgressDay() {
        var latestDay = 0
        val progress = WorkoutProgressSp.getWorkoutProgress(workoutId)
        if (progress != null) latestDay = progress.currentDay
        var index = 0
        while (true) {
            val currProgress = WorkoutProgressSp.getWorkoutProgress(workoutId)?.dayProgress?.get(index)?.progress
            if (index >= latestDay && currProgress != 100) {
                break
            }
            ++index
        }
        lastProgressedDay = index
        selectedDay = index
    }

    override fun onSupportInvisible() {
        actionCard?.ready = false
        super.onSupportInvisible()
    }

    /** After the plan's progress was reset: reloads the day list and the day shown. */
    fun startLoading() {
        if (!isAdded) return
        updateProgressDay()
        updateData()
    }

    override fun onProgressReset() {
        startLoading()
    }

    /** The day the day list scrolls to (UiActionRunnable kind 0 shows it two places from the left). */
    @JvmField
    var currentDay = 0

    /** When the Plan tab is chosen: scrolls the day list so the selected day shows (UiActionRunnable kind 0). */
    fun resetOnceScrollPlan() {
        if (!isAdded) return
        currentDay = selectedDay
        val rvDay = requireView().findViewById<RecyclerView>(R.id.recycler_view_days)
        val holder = kotlin.jvm.internal.Ref.ObjectRef<RecyclerView.LayoutManager?>()
        holder.element = rvDay.layoutManager
        rvDay.post(app.listener2.UiActionRunnable(this, holder, 0))
    }

    companion object {
        const val INITIAL_INDEX = 0

        /** The plan page of the ui.fragment IndexFragment. */
        @JvmStatic
        fun newInstance() = IndexPlanFragment()
    }

}
