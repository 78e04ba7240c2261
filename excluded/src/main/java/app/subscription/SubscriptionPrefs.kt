package app.subscription

import coach.leap.fitness.home.workout.training.R
import prefs.PreferenceProperty

/**
 * Values live in the "iap_sp" preferences file, and every flag defaults to false when unset.
 */
object SubscriptionPrefs : PreferenceProperty() {
    override val prefsName: String = "iap_sp"
    private val isSubscribed        by booleanByRes(false, R.string.is_subscribed)
    val subscribedInPass            by booleanByRes(false, R.string.is_subscribed_in_pass)
    val iapDebug                    by booleanByKey(false, "iap_debug")
}
