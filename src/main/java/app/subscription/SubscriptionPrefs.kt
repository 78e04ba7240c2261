/*
 * Keeps purchase flags in the "iap_sp" preference file: two booleans keyed by string resources and
 * one by a literal key, all defaulting to false, with the object itself and its property list
 * exposed to Java through static fields.
 */
package app.subscription

import coach.leap.fitness.home.workout.training.R
import prefs.PreferenceProperty
import kotlin.reflect.KProperty

object SubscriptionPrefs : PreferenceProperty() {
    override fun getPrefName(): String = "iap_sp"

    @JvmField
    val instance = this

    @JvmStatic
    fun getInstance() = this

    @JvmField
    val isSubscribedDelegate = booleanByRes(false, R.string.is_subscribed)
    @JvmField
    val subscribedInPassDelegate = booleanByRes(false, R.string.is_subscribed_in_pass)

    var isSubscribed                by isSubscribedDelegate
    var subscribedInPass            by subscribedInPassDelegate
    val iapDebug                    by booleanByKey(false, "iap_debug")

    /** The same stored flag as [isSubscribed]. */
    var isSubscribedAtomic: Boolean
        get() = isSubscribed
        set(value) {
            isSubscribed = value
        }

    /**
     * iapDebug is read-only, and delegatedProperties holds this same array, not a copy.
     */
    @JvmField
    val properties: Array<KProperty<*>> = arrayOf(::isSubscribed, ::subscribedInPass, ::iapDebug)
    @JvmField
    val delegatedProperties = properties
}
