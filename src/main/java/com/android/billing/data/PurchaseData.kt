package com.android.billing.data

import androidx.annotation.Keep

/**
 * Kept so the fields keep their names through shrinking when serialized.
 */
@Keep
data class PurchaseData(
  val purchaseList: List<String> = arrayListOf()
) {
  /**
   * Exact, case-sensitive match; an empty list means nothing is purchased.
   */
  fun isPurchased(sku: String): Boolean {
    return purchaseList.contains(sku)
  }
}
