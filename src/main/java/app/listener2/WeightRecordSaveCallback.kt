package app.listener2

import app.health.HealthPreferences
import app.health.WeightInfoStore
import app.iap.util.RecordListener
import app.steps.util.StepUtils
import analytics.Analytics
import com.zaldadex.daily.view.weightchart.WeightChartLayout
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.MyWeightRecordActivity
import com.google.gson.internal.g_2
import app.util3.ArgChecks
import toast.ToastHelper

class WeightRecordSaveCallback(
    private val activity: MyWeightRecordActivity
) : RecordListener {
    override fun onConfirm(weight: Double, unit: Int, time: Long) {
        WeightInfoStore.updateWeight(time, weight, System.currentTimeMillis())
        HealthPreferences.setWeightUnit(unit)
        StepUtils.saveWeight(activity, weight.toFloat(), unit, true)
        activity.updateIndicatorProgress()
        activity.findViewById<WeightChartLayout>(R.id.weightChartLayout)
            .setChartData(ArgChecks.dayOf(time))
        if (ArgChecks.dayOf(time) == ArgChecks.dayOf(System.currentTimeMillis())) {
            MyWeightRecordActivity.requestFitPermission(activity, isWeight = true)
        }
        activity.updateBmi()
        Analytics.logEvent(activity, g_2.c("", ""), "")
        ToastHelper.show(activity, R.string.reset_successfully)
    }

    override fun onCancel() {
    }
}
