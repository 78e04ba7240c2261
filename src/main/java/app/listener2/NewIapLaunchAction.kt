package app.listener2

import analytics.Analytics
import coach.leap.fitness.home.workout.training.ui.activity.NewIapActivity
import com.google.gson.internal.g_2

class NewIapLaunchAction(
    private val activity: NewIapActivity,
    private val permission: String
) : () -> Unit {
    override fun invoke() {
        Analytics.logEvent(activity, g_2.c("", ""), arrayOf(permission), arrayOf<Any>(""))
        NewIapActivity.onUpgradedToPremium(activity)
    }
}
