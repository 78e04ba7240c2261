package com.android.billing.data

import androidx.annotation.Keep

/**
 * The product ids the user owns, as PurchaseStore keeps them ("purchase_data").
 */
@Keep
data class PurchaseData(
  val purchaseList: List<String> = listOf()
)
