// Stands for Google Play Billing's com.android.billingclient.api.BillingClient (not served by the
// registry): only the product type names the app reads.
package com.android.billingclient.api

abstract class BillingClient {
    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }
}
