package subscription

import app.subscription.SubscriptionPrefs

/**
 * The debug screen's "support subscriptions debug" switch: the same debug pass as IapSp, shown but
 * never set (premium comes only from a verified purchase).
 */
object SubscriptionSp {
    /**
     * Writes are ignored; reading always returns the shared iapDebug flag.
     */
    var isDebug: Boolean
        get() = SubscriptionPrefs.iapDebug
        set(@Suppress("UNUSED_PARAMETER") value) {}
}
