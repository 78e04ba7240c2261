package app.listener2

import app.fit.FitPermissionCallback
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.MyWeightRecordActivity
import app.util3.ArgChecks

class WeightFitPermissionCallback(
    private val activity: MyWeightRecordActivity
) : FitPermissionCallback {
    override fun onRequest() = ArgChecks.hideView(activity.findViewById(R.id.fitPermissionTipView))
    override fun onConfirmed() = ArgChecks.hideView(activity.findViewById(R.id.fitPermissionTipView))
    override fun onCancelled() { }
    override fun onFailed() { }
}
