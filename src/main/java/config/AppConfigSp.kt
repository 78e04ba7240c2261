package config

import app.subscription.SubscriptionPrefs

/** Start-up switches; the cloud account is open to subscribers (the premium flag, read only). */
object AppConfigSp {
    /**
     * A getter, so every access reads the subscription flag anew.
     */
    @JvmStatic
    val cloudAccountEnable: Boolean
        get() = SubscriptionPrefs.isSubscribed
}
