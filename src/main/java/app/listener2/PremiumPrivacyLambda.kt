package app.listener2

import android.widget.TextView
import androidx.core.content.ContextCompat
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.PremiumActivity
import com.zaldadex.workout.framework.feature.me.MyPolicyActivity
import consent.ui.ConsentHelper

class PremiumPrivacyLambda(private val activity: PremiumActivity) : (TextView) -> Unit {
    override fun invoke(bound: TextView) {
        val terms = activity.getString(R.string.ad_privacy_policy)
        val resolved = ContextCompat.getColor(activity, R.color.default_toolbar_bg_color)
        val target = com.google.gson.internal.g_2.c("", "")
        ConsentHelper.launchPolicyActivity(
            activity,
            terms,
            resolved,
            target,
            MyPolicyActivity::class.java
        )
    }
}
