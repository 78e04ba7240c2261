package app.listener2

import app.steps.util.AppUtils
import coach.leap.fitness.home.workout.training.ui.activity.PremiumActivity

class PremiumPurchaseAction(
    private val activity: PremiumActivity,
    private val message: String
) : () -> Unit {
    override fun invoke() {
        AppUtils.trackEvent(
            activity,
            com.google.gson.internal.g_2.c("", ""),
            arrayOf(message),
            arrayOf<Any>("")
        )
        activity.onPurchaseSuccess()
    }
}
