// Stands for Google Play Billing's com.android.billingclient.api.Purchase (not served by the
// registry): a purchase read from its JSON ("productIds" or "productId", "purchaseState" 0 means
// purchased, 4 pending), with the members the app calls.
package com.android.billingclient.api

import org.json.JSONObject

class Purchase(val originalJson: String, val signature: String) {

    private val json = JSONObject(originalJson)

    val products: List<String>
        get() {
            val ids = ArrayList<String>()
            val array = json.optJSONArray("productIds")
            if (array != null) {
                for (i in 0 until array.length()) ids.add(array.optString(i))
            } else if (json.has("productId")) {
                ids.add(json.optString("productId"))
            }
            return ids
        }

    val purchaseState: Int
        get() = if (json.optInt("purchaseState", 1) == 4) PurchaseState.PENDING else PurchaseState.PURCHASED

    val purchaseToken: String
        get() = json.optString("token", json.optString("purchaseToken"))

    val isAcknowledged: Boolean
        get() = json.optBoolean("acknowledged", true)

    override fun toString(): String = "Purchase. Json: $originalJson"

    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }
}
