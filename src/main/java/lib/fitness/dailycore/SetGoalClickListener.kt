package lib.fitness.dailycore

import android.view.View
import app.health.HealthPreferences
import app.health.WeightInfoStore
import app.iap.util.ResultCallback
import app.ui.WeightGoalPickerDialog
import com.zaldadex.daily.DailyFragment
import com.zaldadex.daily.data.DailySp

/**
 * The weight card's "set goal" button: asks the current and the goal weight, keeps them as the
 * start, the latest and the goal weight, and switches the card from its empty form to the filled one.
 */
class SetGoalClickListener(private val fragment: DailyFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        // The click is dropped when the fragment is not added.
        if (!fragment.isAdded) return
        val dialog = WeightGoalPickerDialog(fragment.mActivity, HealthPreferences.getLastInputWeight().toDouble(), HealthPreferences.getWeightUnit())
        dialog.dismissListener = object : ResultCallback {
            override fun onConfirm(weight: Double, goal: Double, unit: Int) {
                val now = System.currentTimeMillis()
                // The weight is recorded for now, with the same time used as record time and
                // update time.
                WeightInfoStore.updateWeight(now, weight, now)
                // Start and goal are stored as Float, so the dialog's Double keeps only about
                // seven significant digits.
                HealthPreferences.setWeightStart(weight.toFloat())
                HealthPreferences.setWeightGoal(goal.toFloat())
                HealthPreferences.setWeightUnit(unit)
                // This is set before the refresh so that the card redraws in its filled form.
                DailySp.hasUnlockWeight = true
                fragment.refreshWeightCard()
            }

            override fun onCancel() {
            }
        }
        dialog.show()
    }
}
