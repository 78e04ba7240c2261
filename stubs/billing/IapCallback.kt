// Callback of the billing wrapper (billing.BillingClientManager stand-in): product details.
package billing

import com.android.billingclient.api.ProductDetails

interface IapCallback {
    fun onError(error: String)
    fun onInitFailed(errorMessage: String)
    fun onSkuDetailsQueried(list: List<ProductDetails>?)
}
