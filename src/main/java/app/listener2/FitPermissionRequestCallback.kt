package app.listener2

import app.fit.FitPermissionCallback
import app.health.WeightInfoStore
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.MyWeightRecordActivity
import app.util3.ArgChecks

class FitPermissionRequestCallback(
    private val activity: MyWeightRecordActivity,
    private val shouldRequest: Boolean
) : FitPermissionCallback {
    override fun onRequest() {
        ArgChecks.hideView(activity.findViewById(R.id.fitPermissionTipView))
        if (shouldRequest) {
            WeightInfoStore.fetchWeight(activity)
        } else {
            WeightInfoStore.fetchHeight(activity)
        }
    }

    override fun onConfirmed() = ArgChecks.hideView(activity.findViewById(R.id.fitPermissionTipView))

    override fun onCancelled() { }
    override fun onFailed() { }
}
