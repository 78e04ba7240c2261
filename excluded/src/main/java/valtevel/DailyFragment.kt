/*
 * Shows a daily dashboard: it binds the step, water, weight, workout, calories and week-history
 * cards, wires their click handlers, and reloads data on every resume and on the
 * daily_home_refresh event. Weight gets the most handling here: the goal and record dialogs write
 * to HealthPreferences and then call refreshWeightCard, which reads those preferences back to fill
 * the card. Hooks such as refreshDailyData, setupWeekCalendar, openDailySettings and
 * updateWeightCard are empty here and do work only where a subclass overrides them.
 */
package valtevel

import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import analytics.Analytics
import app.base.CallbackFragment
import app.daily.router.DailyRouterHolder
import app.fitness.helper.FitnessHelper
import app.health.HealthPreferences
import app.iap.util.RecordListener
import app.iap.util.WeightGoalDialog
import app.iap.util.WeightRecordPicker
import navigation.ActivityLauncher
import markers.FragmentMarker
import display.DensityUtils
import com.zaldadex.daily.data.DailySp
import com.zaldadex.daily.detail.weight.WeightRecordActivity
import com.zaldadex.daily.view.WeekCalendarView
import com.google.gson.internal.e_2
import com.cytevex.widget.RoundProgressBar
import coach.leap.fitness.home.workout.training.R
import kotlin.math.max

open class DailyFragment : CallbackFragment(), WeekCalendarView.WeekCardOperateListener {

    /**
     * Each card is assigned in initView; reading one earlier throws because it is lateinit.
     */
    lateinit var mStepTrackCard: View
    lateinit var mWaterCard: View
    lateinit var weightCard: CardView
    lateinit var dailyWorkoutChartCard: CardView
    lateinit var dailyCaloriesChartCard: CardView
    lateinit var weekHistoryCard: CardView

    override fun getLayout(): Int {
        return R.layout.fragment_daily
    }

    override fun shouldShowCalendar(): Boolean {
        return true
    }

    override fun isWorkoutsEnabled(): Boolean {
        // Workouts are turned off for any subclass that also implements FragmentMarker.
        return this !is FragmentMarker
    }

    open fun setupWeekCalendar() {

    }

    override fun onResume() {
        super.onResume()
        // Reloads on each resume so values changed on other screens show when the user returns.
        refreshDailyData()
    }

    override fun onEvent(event: String, vararg args: Any) {
        // Only daily_home_refresh is handled; any other event is ignored.
        when (event) {
            "daily_home_refresh" -> {
                refreshDailyData()
            }
        }
    }

    open fun refreshDailyData() {

    }

    override fun initView() {
        mStepTrackCard = rootView.findViewById(R.id.stepCard)
        mWaterCard = rootView.findViewById(R.id.waterCard)
        weightCard = rootView.findViewById(R.id.weightCard)
        dailyWorkoutChartCard = rootView.findViewById(R.id.dailyWorkoutChartCard)
        dailyCaloriesChartCard = rootView.findViewById(R.id.dailyCaloriesChartCard)
        weekHistoryCard = rootView.findViewById(R.id.weekHistoryCard)

        // 给 TextView 设置左侧图标
        rootView.run {
            // Lookups go through requireView even inside rootView.run; the weight tip icon is
            // drawn at 12dp while the others use the 18dp default.
            setIconDrawable(requireView().findViewById<TextView>(R.id.tvEmptyWeightTip), R.drawable.icon_daily_weight_b, DensityUtils.dpToPx(hostActivity, 12f))
            setIconDrawable(requireView().findViewById<TextView>(R.id.tvEmptyWeightTitle), R.drawable.icon_daily_weight_a)
            setIconDrawable(requireView().findViewById<TextView>(R.id.tvWeightTitle), R.drawable.icon_daily_weight_a)
            setIconDrawable(requireView().findViewById<TextView>(R.id.tvWorkoutTitle), R.drawable.icon_daily_workout_a)
            setIconDrawable(requireView().findViewById<TextView>(R.id.tvCaloriesTitle), R.drawable.icon_daily_calories_a)
            FitnessHelper.setClickListenerWithTrigger(requireView().findViewById<TextView>(R.id.btnSetGoal)) {
                // A stored weight of 0.0 is treated as none entered, so the goal dialog opens on a
                // fixed default instead.
                val weight = run {
                    val w = HealthPreferences.getLastInputWeight().toDouble()
                    if (w == 0.0) 143.30047042017043 else w
                }
                val goalDialog = WeightGoalDialog(hostActivity, weight, HealthPreferences.getWeightUnit())
                goalDialog.listener = WeightGoalListener(this@DailyFragment)
                goalDialog.show()

                Analytics.logEvent(hostActivity, "daily_weight_click", "")
            }
            requireView().findViewById<TextView>(R.id.btnRecord).setOnClickListener {
                // Unlike the goal dialog, the record picker receives the stored weight as is, even
                // when it is 0.
                val dialog = WeightRecordPicker(
                    this@DailyFragment.hostActivity,
                    HealthPreferences.getLastInputWeight().toDouble(),
                    HealthPreferences.getWeightUnit()
                )
                dialog.listener = object : RecordListener {
                    override fun onConfirm(weight: Double, unit: Int, modifyTime: Long) {
                        HealthPreferences.recordWeightForDay(weight, modifyTime)
                        HealthPreferences.setWeightUnit(unit)
                        // The card is redrawn from preferences first; updateWeightCard is then
                        // called only when g4.b_2.e0 gives the same result for modifyTime as for
                        // the current time.
                        refreshWeightCard()

                        if (g4.b_2.e0(modifyTime) == g4.b_2.e0(System.currentTimeMillis())) {
                            updateWeightCard(weight.toFloat())
                        }
                        Analytics.logEvent(hostActivity, "weight_update_save", "")
                    }

                    override fun onCancel() {
                    }
                }
                dialog.show()
            }

            FitnessHelper.setClickListenerWithTrigger(requireView().findViewById<CardView>(R.id.dailyWorkoutChartCard)) {
                val intent = DailyRouterHolder.router.getWorkoutDataDetailIntent(hostActivity)
                startActivity(intent)
            }

            FitnessHelper.setClickListenerWithTrigger(requireView().findViewById<CardView>(R.id.dailyCaloriesChartCard)) {
                val intent = DailyRouterHolder.router.getCaloriesDetailIntent(hostActivity)
                startActivity(intent)
            }

            // Registers this fragment for the calendar's card callbacks, then gives subclasses the
            // setupWeekCalendar hook.
            requireView().findViewById<WeekCalendarView>(R.id.weekCalendarView).setWeekCardOperateListener(this@DailyFragment)
            setupWeekCalendar()
        }
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when(item?.itemId) {
            R.id.action_set_daily -> openDailySettings()
        }
        // Returns true for every item, so the click counts as handled even when it is not
        // action_set_daily.
        return true
    }

    open fun openDailySettings() {
    }

    open fun refreshWeightCard() {
        // Skips the work when the fragment is not attached, since getString needs an attached
        // fragment.
        if (!isAdded) return
        try {
            // Until this flag is set (WeightGoalListener sets it when a goal is confirmed), the
            // empty prompt is shown and the weight layout is hidden.
            if (!DailySp.hasUnlockWeight2) {
                view?.findViewById<RelativeLayout>(R.id.weightEmptyLayout)?.visibility =
                    View.VISIBLE
                view?.findViewById<RelativeLayout>(R.id.weightLayout)?.visibility =
                    View.GONE
            } else {
                view?.findViewById<RelativeLayout>(R.id.weightEmptyLayout)?.visibility =
                    View.GONE
                view?.findViewById<RelativeLayout>(R.id.weightLayout)?.visibility =
                    View.VISIBLE
                view?.findViewById<CardView>(R.id.weightCard)
                    ?.setOnClickListener { ActivityLauncher.start(hostActivity, WeightRecordActivity::class.java) }
                val unit = HealthPreferences.getWeightUnit()
                view?.findViewById<TextView>(R.id.tvCurWeightUnit)
                    ?.text = e_2.e0(unit)
                val cur = HealthPreferences.getLastInputWeight()
                view?.findViewById<TextView>(R.id.tvCurWeight)?.text =
                    e_2.z(e_2.r(cur, unit).toDouble(), 1)
                val weightGoal = HealthPreferences.getWeightGoal()
                val weightInit = HealthPreferences.getWeightStart()
                // 1 means losing weight toward the goal, 0 means the start equals the goal, and -1
                // means gaining.
                val isDownward = when {
                    weightInit > weightGoal -> 1
                    weightInit == weightGoal -> 0
                    else -> -1
                }
                // Remaining distance never goes below zero; for example, with goal 70 while
                // losing, a current weight of 72 leaves 2 and a current weight of 68 leaves 0.
                val weightLeft = if (isDownward >= 0) {
                    max(cur - weightGoal, 0f)
                } else {
                    max(weightGoal - cur, 0f)
                }
                view?.findViewById<TextView>(R.id.tvWeightLeft)?.text =
                    getString(
                        R.string.xx_dist_left,
                        max(
                            e_2.x(
                                e_2.r(weightLeft, unit).toDouble(),
                                1
                            ), 0.0
                        ).toString(),
                        e_2.e0(unit)
                    )
                // Progress is the share of the start-to-goal distance already covered, times 100;
                // for example, start 80, goal 70 and current 75 give (80-75)/(80-70)*100 = 50, and
                // a start equal to the goal gives 100 without dividing.
                val process = (if (isDownward > 0) {
                    max(weightInit - cur, 0f) / (weightInit - weightGoal)
                } else if (weightInit < weightGoal) {
                    max(cur - weightInit, 0f) / (weightGoal - weightInit)
                } else {
                    1f
                }) * 100
                // The bar maximum is fixed at 100 to match the percentage, and negative results
                // are lifted to 0.
                view?.findViewById<RoundProgressBar>(R.id.pbWeight)?.max = 100
                view?.findViewById<RoundProgressBar>(R.id.pbWeight)?.progress =
                    max(e_2.y(process, 0).toInt(), 0)
            }
        } catch (err: Exception) {
            // Any exception while filling the card is printed, and the card stays as far as it
            // got.
            err.printStackTrace()
        }
    }

    open fun updateWeightCard(weight: Float) {

    }

    fun setIconDrawable(view: TextView, iconRes: Int, size: Int = DensityUtils.dpToPx(hostActivity, 18f)) {
        // 给 TextView 设置左侧图标
        val drawable = ContextCompat.getDrawable(hostActivity, iconRes)
        if (drawable != null) {
            // setCompoundDrawables draws with the bounds already on the drawable, so they are set
            // to a size-by-size square first; a missing resource leaves the TextView unchanged.
            drawable.setBounds(0, 0, size, size)
            view.setCompoundDrawables(drawable, null, null, null)
        }
    }
}
