package iap

import app.subscription.SubscriptionPrefs

/**
 * The debug screen's view of the "iap_debug" pass (SubscriptionPrefs.iapDebug). Premium comes only
 * from a verified purchase: the switch shows the flag, and setting it changes nothing.
 */
object IapSp {
    /**
     * The flag is read on every access, so the switch follows the current pass.
     */
    var isDebug: Boolean
        get() = SubscriptionPrefs.iapDebug
        set(@Suppress("UNUSED_PARAMETER") value) {}
}
