/*
 * Receives a confirmed weight entry for PlanFragment. The weight is stored, the plan screen's
 * weight card is redrawn from the stored values, today's weight is updated when the entry is dated
 * today, and the change is logged and confirmed with a toast. Each step is skipped once the
 * fragment is no longer attached, and a cancel does nothing.
 */
package app.guide

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.analytics.Analytics
import app.health.HealthPreferences
import app.iap.util.RecordListener
import app.listener2.ClickDispatcher
import app.steps.util.StepUtils
import app.toast.ToastHelper
import app.util.ArgChecks
import com.zaldadex.daily.data.DailySp
import com.google.gson.internal.e_2
import com.google.gson.internal.g_2
import com.cytevex.widget.RoundProgressBar
import coach.leap.fitness.home.workout.training.R
import kotlin.math.max

class WeightUpdateListener(private val fragment: PlanFragment) : RecordListener {

    override fun onConfirm(newWeight: Double, weightUnit: Int, createTime: Long) {
        // A detached fragment gets nothing, not even the stored weight.
        if (!fragment.isAdded) return

        HealthPreferences.recordWeightForDay(newWeight, createTime)
        HealthPreferences.setWeightUnit(weightUnit)

        StepUtils.saveWeight(fragment.requireHostActivity(), newWeight.toFloat(), weightUnit, true)
        if (fragment.isAdded) {
            try {
                // Without this flag the card shows its empty layout instead of values.
                val spHasUnlockWeight2 = DailySp.instance.getHasUnlockWeight2()
                if (spHasUnlockWeight2) {
                    val weightEmptyLayout = fragment.findCachedViewById(R.id.weightEmptyLayout) as RelativeLayout?
                    weightEmptyLayout?.visibility = View.GONE

                    val weightLayout = fragment.findCachedViewById(R.id.weightLayout) as RelativeLayout?
                    weightLayout?.visibility = View.VISIBLE
                    val cardWeight = fragment.findCachedViewById(R.id.weightCard) as CardView?
                    cardWeight?.setOnClickListener(ClickDispatcher(fragment, 12))

                    val curUnit = HealthPreferences.getWeightUnit()
                    val tvCurWeightUnit = fragment.findCachedViewById(R.id.tvCurWeightUnit) as TextView?
                    tvCurWeightUnit?.text = e_2.e0(curUnit)

                    // The card shows the last input weight read back from preferences, not
                    // newWeight directly.
                    val curWeight = HealthPreferences.getLastInputWeight()
                    val tvCurWeight = fragment.findCachedViewById(R.id.tvCurWeight) as TextView?
                    tvCurWeight?.text = e_2.z(e_2.r(curWeight, curUnit), 1)

                    val goalWeight2 = HealthPreferences.getWeightGoal2()
                    val startWeight2 = HealthPreferences.getWeightStart2()
                    // Direction comes from start versus goal. With start 80, goal 70 and current
                    // 75, 5 is left; once current passes the goal, the remainder is clamped to 0.
                    val leftWeight = if (startWeight2 >= goalWeight2) {
                        max(0f, curWeight - goalWeight2)
                    } else {
                        max(0f, goalWeight2 - curWeight)
                    }

                    val tvWeightLeft = fragment.findCachedViewById(R.id.tvWeightLeft) as TextView?
                    tvWeightLeft?.text = fragment.getString(R.string.xx_dist_left,
                        max(0.0, e_2.x(e_2.r(leftWeight, curUnit), 1)).toString(), e_2.e0(curUnit)
                    )

                    // Progress is the fraction of the start-to-goal span already covered. Start
                    // 80, goal 70 and current 75 give 0.5; start 60, goal 70 and current 64 give
                    // 0.4; equal start and goal count as complete.
                    val pWeight = if (startWeight2 > goalWeight2) {
                        (max(0f, startWeight2 - curWeight) / (startWeight2 - goalWeight2))
                    } else if (startWeight2 < goalWeight2) {
                        (max(0f, curWeight - startWeight2) / (goalWeight2 - startWeight2))
                    } else {
                        1f
                    }
                    val weightProgress = (pWeight * 100f)

                    val pbWeight = fragment.findCachedViewById(R.id.pbWeight) as RoundProgressBar?
                    pbWeight?.max = 100
                    // The result is floored at 0 before it reaches the bar, whose max is 100.
                    pbWeight?.progress = max(e_2.y(weightProgress, 0).toInt(), 0)
                } else {
                    val weightEmptyLayout = fragment.findCachedViewById(R.id.weightEmptyLayout) as RelativeLayout?
                    weightEmptyLayout?.visibility = View.VISIBLE

                    val weightLayout = fragment.findCachedViewById(R.id.weightLayout) as RelativeLayout?
                    weightLayout?.visibility = View.GONE
                }
            } catch (e: Exception) {
                // A failure while redrawing is only printed, so the today update, analytics event
                // and toast below still run.
                e.printStackTrace()
            }
        }

        // Rechecked before the remaining steps, which need the attached host activity.
        if (!fragment.isAdded) return

        // Only a weight recorded for today affects the current day's values
        if (ArgChecks.dayOf(createTime) == ArgChecks.dayOf(System.currentTimeMillis())) {
            fragment.updateTodayWeight(newWeight.toFloat())
        }

        // Logged and toasted on every confirm while attached, whether or not the card was refreshed.
        Analytics.logEvent(fragment.requireHostActivity(), g_2.c("NmVaZw90aXUFZFR0KV8EYRRl", "IX150lm4"), "")
        ToastHelper.instance.show(fragment.requireHostActivity(), R.string.reset_successfully)
    }

    override fun onCancel() {
    }

}
