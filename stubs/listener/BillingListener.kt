// Callback of the billing wrapper (billing.BillingClientManager stand-in): the answer to a billing
// init / subscription support check.
package listener

interface BillingListener {
    fun onInitFailed(error: String)
    fun onInitResult(isSubSupported: Boolean)
}
