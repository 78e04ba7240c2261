package app.listener2

import app.health.HealthPreferences
import app.iap.util.ResultCallback
import analytics.Analytics
import com.zaldadex.daily.view.weightchart.WeightChartLayout
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.MyWeightRecordActivity
import com.google.gson.internal.g_2

class WeightChangeCallback(
    private val activity: MyWeightRecordActivity
) : ResultCallback {
    override fun onConfirm(weight: Double, height: Double, unit: Int) {
        if (com.google.gson.internal.e_2.P(unit)) {
            Analytics.logEvent(activity,
                    g_2.c("", ""),
                    "" + com.google.gson.internal.e_2.x(com.google.gson.internal.e_2.o(HealthPreferences.getLastInputWeight()).toDouble(), 1) + g_2.c("", "")
                            + com.google.gson.internal.e_2.x(com.google.gson.internal.e_2.o(HealthPreferences.getWeightGoal()).toDouble(), 1) + g_2.c("", "")
                            + com.google.gson.internal.e_2.x(0.45359237 * height, 1) + g_2.c("", "")
            )
        } else {
            Analytics.logEvent(activity,
                    g_2.c("", ""),
                    "" + com.google.gson.internal.e_2.y(HealthPreferences.getLastInputWeight(), 1) + g_2.c("", "")
                            + com.google.gson.internal.e_2.y(HealthPreferences.getWeightGoal(), 1) + g_2.c("", "")
                            + com.google.gson.internal.e_2.x(height, 1) + g_2.c("", "")
            )
        }
        HealthPreferences.setWeightStart(weight.toFloat())
        HealthPreferences.setWeightGoal(height.toFloat())
        HealthPreferences.setWeightUnit(unit)
        activity.updateIndicatorProgress()
        activity.findViewById<WeightChartLayout>(R.id.weightChartLayout).setChartData(0)
    }

    override fun onCancel() {

    }
}
