/*
 * Takes the goal dialog's result, stores the start weight, goal and unit, unlocks the weight card,
 * redraws it through the owning fragment, and logs the start-to-goal pair.
 */
package valtevel

import analytics.Analytics
import app.health.HealthPreferences
import app.iap.util.ResultCallback
import com.zaldadex.daily.data.DailySp
import com.google.gson.internal.e_2

class WeightGoalListener(private val owner: DailyFragment) : ResultCallback {
    override fun onConfirm(initWeight: Double, targetWeight: Double, unitType: Int) {
        val current = (initWeight.toFloat())
        HealthPreferences.recordWeight(initWeight)
        HealthPreferences.setWeightStart(current)
        HealthPreferences.setWeightGoal(targetWeight.toFloat())
        HealthPreferences.setWeightUnit(unitType)
        DailySp.hasUnlockWeight2 = true
        owner.refreshWeightCard()
        owner.updateWeightCard(current)

        // When e_2.P(unitType) holds, both values are multiplied by 0.45359237, the
        // pound-to-kilogram factor, and logged as kg; otherwise they are logged unchanged as lbs.
        if (e_2.P(unitType)) {
            Analytics.logEvent(owner.hostActivity, "weight_goal_initial", "${
                e_2.x(initWeight * 0.45359237, 1)
            }kg->${e_2.x(targetWeight * 0.45359237, 1)}kg")
        } else {
            Analytics.logEvent(owner.hostActivity, "weight_goal_initial", "${
                e_2.x(initWeight, 1)
            }lbs->${e_2.x(targetWeight, 1)}lbs")
        }
    }

    override fun onCancel() {
    }
}
