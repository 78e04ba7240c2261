/*
 * Turns a BillingListener result into a lambda call, first storing it in the shared
 * subscriptionSupported flag; an init failure is only logged.
 */
package app.billing

import listener.BillingListener
import timber.log.Timber as Logger

class InitCallback(private val callback: (Boolean) -> Unit) : BillingListener {

    override fun onInitFailed(error: String) {
        Logger.tag("Billing").e("initFailed: $error")
    }

    override fun onInitResult(isSubSupported: Boolean) {
        subscriptionSupported = isSubSupported
        callback(isSubSupported)
    }
}
