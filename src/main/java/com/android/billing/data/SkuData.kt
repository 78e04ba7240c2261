/*
 * A Serializable map from product id to SkuDetail. getSkuDetail returns null for an id that is not
 * in the map.
 */
package com.android.billing.data

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SkuData(
  var skuDetailMap: MutableMap<String, SkuDetail> = mutableMapOf()
) : Serializable {

  fun getSkuDetail(sku: String): SkuDetail? {
    return skuDetailMap[sku]
  }

}
