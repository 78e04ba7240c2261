package app.listener2

import android.widget.TextView
import app.subscription.SubscriptionPrefs
import analytics.Analytics
import coach.leap.fitness.home.workout.training.ui.MainActivity
import coach.leap.fitness.home.workout.training.ui.activity.PremiumActivity
import coach.leap.fitness.home.workout.training.ui.activity.UserGuidePlanActivity
import com.google.gson.internal.g_2

class UserGuidePlanPremiumClick(
    private val activity: UserGuidePlanActivity
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        Analytics.logEvent(activity, g_2.c("", ""), g_2.c("", ""))
        if (SubscriptionPrefs.isSubscribed) {
            MainActivity.launch(activity,
                g_2.c("", ""), 0, 1
            )
        } else {
            PremiumActivity.start(activity, 0, "")
        }
        activity.finish()
    }
}
