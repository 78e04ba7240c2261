package app.guide

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import analytics.Analytics
import app.base.BaseFragment
import app.calendar.DayMark
import app.util3.ArgChecks.getRanges as getWeekRanges
import app.common.setGone
import app.common.setVisibleOrGone
import app.dispatch.DispatchTask
import app.fit.FitPermissionCallback
import app.fit.FitPermissionManager
import app.fitness.helper.FitnessHelper
import app.health.HealthPreferences
import app.health.WeightInfoStore
import app.listener2.ClickDispatcher3
import app.listener2.ViewClickHandler
import logging.Logger
import app.permission.GotoSettingsDialog
import app.permission.PermissionDialog
import app.prefs.AlarmPrefs
import app.prefs.WaterPlanPrefs
import app.daily.router.DailyRouterHolder as RouterHolder
import app.steps.util.StepUtils
import toast.PuddingToast
import app.ui.ActionCallback
import app.util2.AppUtils
import app.util2.CardHelper
import app.util2.PermissionGuide
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.data.AppSp
import coach.leap.fitness.home.workout.training.ui.activity.DrinkDetailActivity
import coach.leap.fitness.home.workout.training.ui.activity.MyDailySettingActivity
import coach.leap.fitness.home.workout.training.view.DailyDrinkView
import coach.leap.fitness.home.workout.training.view.DailyStepView
import com.cytevex.widget.workoutchart.DailyCaloriesChartLayout as MyDailyCaloriesChartLayout
import com.cytevex.widget.workoutchart.DailyWorkoutChartLayout as MyDailyWorkoutChartLayout
import com.zaldadex.daily.data.DailySp
import com.zaldadex.daily.view.WeekCalendarView
import com.google.gson.internal.e_2
import com.google.gson.internal.g_2
import com.jcminarro.roundkornerlayout.RoundKornerFrameLayout
import com.brinevo.pudding.Pudding
import drink.DrinkModelCenter
import eventbus.EventBus
import java.util.ArrayList
import java.util.Calendar

class PlanFragment : DailyBaseFragment(), ActionCallback {
    companion object {
        @JvmField
        val zero: Int = 0
    }

    private var autoPermissionRequested = false
    @JvmField
    var stepView: DailyStepView? = null
    private var drinkView: DailyDrinkView? = null
    private var calorieCache = ArrayList<Float>()
    private var lastCalorieTime: Long = 0L
    var pendingPermissionCheck = false
    private val viewCache = mutableMapOf<Int, View>()

    override fun getEventNames(): Array<String> = arrayOf(
        g_2.c("", ""),
        g_2.c("", ""),
        g_2.c("", ""),
        g_2.c("", ""),
        g_2.c("", ""),
        g_2.c("", ""),
        g_2.c("", ""),
        g_2.c("", ""),
    )

    override fun onEvent(event: String, vararg objs: Any) {
        super.onEvent(event, *objs)
        if (!isAdded) return

        when (event) {
            g_2.c("", "") -> {
                try {
                    openDrinkDetail()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            g_2.c("", "") -> {
                refreshCards()
                refreshChartViews()
            }
            g_2.c("", "") -> {
                try {
                    drinkView?.let {
                        it.refreshUnlockState(false)
                        it.listener?.onCancel()
                        EventBus.getInstance().emit(g_2.c("", ""))
                    }
                } catch (e: Exception) { e.printStackTrace() }
            }
            g_2.c("", "") ->{
                try {
                    drinkView?.refreshUnlockState(false)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            g_2.c("", "") -> {
                try {
                    val chartView =
                        findCachedView(R.id.dailyCaloriesChartLayout) as MyDailyCaloriesChartLayout
                    chartView.showCalories(getWeekCalories(), 0f)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            g_2.c("", "") -> {
                ensureFitAuthorization()
            }
            g_2.c("", "") -> {
                checkActivityPermission(false)
            }
        }
    }

    fun checkActivityPermission(checkOnly: Boolean = false) {
        if (!isAdded) return
        // The activity recognition permission is only requested at runtime from API 29 on
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return
        }
        val r1 = ContextCompat.checkSelfPermission(
            requireActivity(),
            g_2.c("", "")
        )
        if (r1 != PackageManager.PERMISSION_GRANTED) {
            if (!checkOnly) {
                requestPermissions(
                    arrayOf(g_2.c("", "")),
                    1001
                )
            }
            pendingPermissionCheck = false
            return
        }
        if (pendingPermissionCheck) {
            pendingPermissionCheck = false
            stepView?.refreshViews()
        }
    }

    fun ensureFitAuthorization() {
        if (!isAdded) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val activityResult = ContextCompat.checkSelfPermission(
                requireActivity(),
                g_2.c("", "")
            )
            if (activityResult != PackageManager.PERMISSION_GRANTED) {
                return
            }
        }
        val v = PermissionGuide.getInstance(requireActivity())
        if (v.shouldShow(requireActivity(), false)) {
            if (!AppSp.permissionGuideShown) {
                AppSp.permissionGuideShown = true
                v.showGuide(requireActivity(), false)
            }
        }
    }

    override fun onWorkoutChartClick() {
        val workoutDataDetailIntent = RouterHolder.getRouter().getWorkoutDataDetailIntent(requireActivity())
        workoutDataDetailIntent.putExtra("workout_history_detail_pager_index", 1)
        startActivity(workoutDataDetailIntent)
    }

    override fun onCaloriesChartClick() {
        if (!isAdded) return
        val router = RouterHolder.getRouter()
        val workoutDataDetailIntent = router.getWorkoutDataDetailIntent(activity!!)
        workoutDataDetailIntent.putExtra("workout_history_detail_pager_index", 2)
        startActivity(workoutDataDetailIntent)
    }

    override fun getDayMark(time: Long): DayMark = DayMark("")

    override fun onVisible() {
        requireActivity()
        if (AppSp.stepCounterEnabled && !autoPermissionRequested) {
            checkActivityPermission(false)
            autoPermissionRequested = true
        }
        setVisibleOrGone(
            findCachedView(R.id.fitPermissionTipView) as RoundKornerFrameLayout?,
            FitPermissionManager.shouldShowTip(requireActivity())
        )
    }

    override fun initViews() {
        super.initViews()
        AppUtils.addStatusBarPaddingAndHeight(findCachedView(R.id.ly_top) as FrameLayout?, false)
        stepView = getStepCard().findViewById<DailyStepView>(R.id.stepCardView)
        if (pendingPermissionCheck) {
            checkActivityPermission(true)
        }
        (findCachedView(R.id.btnRecord) as TextView).setOnClickListener(PlanClickListener(this, 1))
        setVisibleOrGone(
            findCachedView(R.id.fitPermissionTipView) as RoundKornerFrameLayout?,
            FitPermissionManager.shouldShowTip(requireActivity())
        )
        (findCachedView(R.id.fitPermissionTipView) as RoundKornerFrameLayout)
            .setOnClickListener(PlanCardClickListener(this, 1))
    }

    override fun initToolbar() {
        toolbar?.let { AppUtils.addStatusBarPaddingToToolbar(it) }
        setToolbarTitle("")
        toolbar?.inflateMenu(R.menu.menu_daily_fragment)
        toolbar?.setOnMenuItemClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        stepView?.stepTracker?.release()
        drinkView?.listener = null
    }

    override fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById(id) ?: return null
            viewCache[id] = view
        }
        return view
    }

    override fun getDateText(time: Long, index: Int): String {
        if (!isAdded) return ""
        return FitnessHelper.formatDayLabel(activity!!, time, index, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun clearFindViewByIdCache() {
        viewCache.clear()
    }

    fun getWeekCalories(): List<Float> {
        try {
            val currentTimeMillis = System.currentTimeMillis()
            if (calorieCache.isNotEmpty()) {
                val now = Calendar.getInstance()
                now.timeInMillis = currentTimeMillis
                val last = Calendar.getInstance()
                last.timeInMillis = lastCalorieTime
                if (now.get(Calendar.YEAR) == last.get(Calendar.YEAR) &&
                    now.get(Calendar.DAY_OF_YEAR) == last.get(Calendar.DAY_OF_YEAR)
                ) {
                    // Same day as the last full load: only today's value is refreshed
                    val weekRanges = getWeekRanges(System.currentTimeMillis())
                    var todayIndex = -1
                    for ((index, range) in weekRanges.withIndex()) {
                        if (currentTimeMillis <= range.last && range.first <= currentTimeMillis) {
                            todayIndex = index
                        }
                    }
                    if (todayIndex >= 0) {
                        calorieCache[todayIndex] = StepUtils.totalCalorie.toFloat()
                        return calorieCache
                    }
                    val activity = requireActivity()
                    val ranges = getWeekRanges(System.currentTimeMillis())
                    val caloList = ArrayList<Float>()
                    for (range in ranges) {
                        val stepInfos = AppUtils.queryStepInfoRange(
                            activity,
                            FitnessHelper.toDateCodeFromMillis(range.start),
                            FitnessHelper.toDateCodeFromMillis(range.last)
                        )
                        if (stepInfos != null) {
                            var cal = 0f
                            for (info in stepInfos) {
                                if (info != null) {
                                    cal += info.totalCalorie.toFloat()
                                }
                            }
                            caloList.add(cal)
                        } else {
                            caloList.add(0f)
                        }
                    }
                    calorieCache = caloList
                    return calorieCache
                }
            }
            val activity = requireActivity()
            val ranges = getWeekRanges(System.currentTimeMillis())
            val caloList = ArrayList<Float>()
            for (range in ranges) {
                val stepInfos = AppUtils.queryStepInfoRange(
                    activity,
                    FitnessHelper.toDateCodeFromMillis(range.start),
                    FitnessHelper.toDateCodeFromMillis(range.last)
                )
                if (stepInfos != null) {
                    var cal = 0f
                    for (info in stepInfos) {
                        if (info != null) {
                            cal += info.totalCalorie.toFloat()
                        }
                    }
                    caloList.add(cal)
                } else {
                    caloList.add(0f)
                }
            }
            calorieCache = caloList
            lastCalorieTime = currentTimeMillis
            return calorieCache
        } catch (e: Exception) {
            e.printStackTrace()
            return ArrayList()
        }
    }

    fun showFitPermissionTip(weight: Float) {
        if (FitPermissionManager.needsBodyDataUpdate(requireActivity(), weight, true)) {
            FitPermissionManager.checkFitPermission(requireActivity(), object: FitPermissionCallback {
                override fun onRequest() {
                    setGone(findCachedView(R.id.fitPermissionTipView) as RoundKornerFrameLayout?)
                    WeightInfoStore.save(requireActivity())
                }

                override fun onConfirmed() {
                    setGone(findCachedView(R.id.fitPermissionTipView) as RoundKornerFrameLayout?)
                }

                override fun onCancelled() {
                }

                override fun onFailed() {
                }

            })
        } else {
            WeightInfoStore.save(requireActivity())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            refreshCards()

        }
        if (!isAdded) return
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            val cardStatusMap = DailySp.dailyCardConfig?.cardStatusMap
            if (cardStatusMap != null) {
                if (cardStatusMap[4] == true) {
                    if (AppSp.stepGoal > 0) {
                        val activity = requireActivity()
                        AppSp.stepCounterEnabled = true
                        if (!AppSp.isStepPaused && !StepUtils.isCounterServiceRunning(activity)) {
                            StepUtils.startCounterService(activity, null)
                        }
                        StepUtils.saveWeight(requireActivity(), e_2.p(HealthPreferences.getLastInputWeight()).toFloat(), HealthPreferences.getWeightUnit(), true)
                    }
                } else {
                    val activity = requireActivity()
                    AppSp.stepCounterEnabled = false
                    StepUtils.stopCounting(activity)
                }

                if (cardStatusMap[5] == true) {
                    if (AppSp.drinkUnlocked) {
                        WaterPlanPrefs.moduleEnable = true
                        if (WaterPlanPrefs.furtherReminder) {
                            AlarmPrefs.installAlarmDrink =
                                DrinkModelCenter.getInstance(requireActivity()).getReminderManager().getNextAlarmTime()
                        }
                        DrinkModelCenter.getInstance(requireActivity()).getReminderManager().reschedule()
                    } else {
                        WaterPlanPrefs.moduleEnable = false
                    }
                } else {
                    WaterPlanPrefs.moduleEnable = false
                }
            }
            refreshCards()

            val ctx = requireActivity()
            val toast = getString(R.string.save_successfully_with_excl)
            try {
                PuddingToast.show(ctx, R.string.save_successfully_with_excl)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        if (requestCode == 1000) {
            stepView?.refreshViews()
        }

        val context = requireActivity()
        when (requestCode) {
            13 -> {
                try {
                    val dialog = FitPermissionManager.dialog
                    if (dialog != null && dialog.isShowing) {
                        FitPermissionManager.dialog?.dismiss()
                        FitPermissionManager.dialog = null
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                try {
                    if (resultCode == Activity.RESULT_OK) {
                        Analytics.logEvent(context, "FitPermission", "获取权限成功")
                        FitPermissionManager.callback?.onRequest()
                    } else {
                        Analytics.logEvent(context, "FitPermission", "获取权限失败")
                        FitPermissionManager.callback?.onFailed()
                    }
                    FitPermissionManager.callback = null
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }

    override fun onHiddenChanged(hidden: Boolean) {
        visibilityProxy.onHiddenChanged(hidden)
        if (isAdded) {
            if (!hidden) {
                if (AppSp.stepCounterEnabled) {
                    ensureFitAuthorization()
                }
                if (DrinkModelCenter.getInstance(requireActivity()).isEnabled()) {
                    drinkView?.refreshUnlockState(false)
                }
            } else {
                // Ask the pedometer service to push its latest step data
                val context = requireActivity()
                try {
                    val intent = Intent("com.zaldadex.pedometer.ACTION_BROADCAST_REQ_SERVICE_UPDATE")
                    intent.setPackage(context.packageName)
                    context.sendBroadcast(intent)
                    LocalBroadcastManager.getInstance(context)
                        .sendBroadcast(Intent("com.zaldadex.pedometer.ACTION_LOCAL_BROADCAST_UPDATE_SETTING_LIST"))
                    Log.d("SYNC_INFO", "beforeSync send update req")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onWeightChanged(weight: Float) {
        showFitPermissionTip(weight)
    }

    override fun openDailySetting() {
        if (!isAdded) return
        startActivityForResult(Intent(requireActivity(), MyDailySettingActivity::class.java), 3)
    }

    override fun refreshCards() {
        if (!isAdded) return
        val view = getDrinkCard().findViewById<DailyDrinkView>(R.id.drinkCardView)
        drinkView = view
        view?.listener = this
        getStepCard().setOnClickListener(ViewClickHandler(this, 15))
        getStepCard().visibility = View.VISIBLE
        if (CardHelper.isDrinkCardVisible(requireActivity())) {
            getDrinkCard().visibility = View.VISIBLE
        } else {
            getDrinkCard().visibility = View.GONE
        }
        val config = DailySp.dailyCardConfig
        if (config != null) {
            val configList = config.configList
            if (configList != null) {
                if (!configList.contains(4)) {
                    configList.add(0, 4)
                }
                if (!configList.contains(5)) {
                    configList.add(0, 5)
                }
                val cardStatusMap = DailySp.dailyCardConfig?.cardStatusMap
                if (cardStatusMap != null) {
                    if (!cardStatusMap.containsKey(4)) {
                        cardStatusMap[4] = true
                    }
                    if (!cardStatusMap.containsKey(5)) {
                        cardStatusMap[5] = true
                    }
                }
                (findCachedView(R.id.cardsContainer) as LinearLayout).removeAllViews()
                val layout = findCachedView(R.id.cardsContainer) as LinearLayout
                layout.addView(mWeekHistoryCard)
                for (type in configList) {
                    if (cardStatusMap?.get(type) == true) {
                        when (type) {
                            1 -> (findCachedView(R.id.cardsContainer) as LinearLayout).addView(mLoseWeightCard)
                            2 -> (findCachedView(R.id.cardsContainer) as LinearLayout).addView(mDailyWorkoutChartCard)
                            3 -> (findCachedView(R.id.cardsContainer) as LinearLayout).addView(mDailyCaloriesChartCard)
                            4 -> (findCachedView(R.id.cardsContainer) as LinearLayout).addView(getStepCard())
                            5 -> (findCachedView(R.id.cardsContainer) as LinearLayout).addView(getDrinkCard())
                        }
                    }
                }
                stepView?.refreshViews()
            }
        }
    }

    override fun openDrinkDetail() {
        if (!isAdded) return
        val intent = Intent(activity, DrinkDetailActivity::class.java)
        startActivity(intent)
    }

    override fun refreshChartViews() {
        try {
            refreshBaseViews()
            val wm = findCachedView(R.id.dailyWorkoutChartLayout) as MyDailyWorkoutChartLayout?
            wm?.loadData(0f)

            val cv = findCachedView(R.id.dailyCaloriesChartLayout) as MyDailyCaloriesChartLayout?
            cv?.showCalories(getWeekCalories(), 0f)

            val wc = findCachedView(R.id.weekCalendarView) as WeekCalendarView?
            wc?.refresh()

            if (AppSp.stepCounterEnabled) {
                val fragmentActivity = activity
                if (fragmentActivity != null) {
                    if (!AppSp.isStepPaused && !StepUtils.isCounterServiceRunning(fragmentActivity)) {
                        StepUtils.startCounterService(fragmentActivity, null)
                    }
                }
            }
            getStepCard().setOnClickListener(PlanClickListener(this, 0))
            Handler(Looper.getMainLooper()).postDelayed(DispatchTask(this, 13), 1000L)
            if (DrinkModelCenter.getInstance(requireActivity()).isEnabled()) {
                drinkView?.refreshUnlockState(false)
            }
            getDrinkCard().setOnClickListener(PlanCardClickListener(this, 0))
            val weightCard = findCachedView(R.id.weightCard) as CardView?
            weightCard?.setOnClickListener(ClickDispatcher3(this, 17))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDayClick(time: Long, index: Int) {
    }

    override fun onCancel() {
    }

    override fun onResume() {
        super.onResume()
        if (isAdded && DrinkModelCenter.getInstance(requireActivity()).isEnabled()) {
            drinkView?.refreshUnlockState(false)
        }
        if (pendingPermissionCheck) checkActivityPermission(checkOnly = true)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != 1001) return
        val permissionGranted = false
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Logger.forest.debug(g_2.c("", ""))
            stepView?.refreshViews()
        } else if (requestCode == 1001) {
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val shouldShowRationale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        requireActivity().shouldShowRequestPermissionRationale(
                            g_2.c("", "")
                        ) else permissionGranted

                    if (shouldShowRationale) {
                        val dialog = PermissionDialog(requireActivity())
                        dialog.listener = CallbackForwarder(this)
                        dialog.show()
                    } else {
                        val dialog = GotoSettingsDialog(requireActivity())
                        dialog.listener = OpenAppSettingsCallback(this)
                        dialog.show()
                    }
                }
            }
        }
    }
}
