package com.google.gson.internal

import android.content.Context
import android.net.ConnectivityManager

/**
 * Switch of the sync debug log, and the network label added to sync analytics.
 */
object LogFlags {
    @JvmField
    var loggingEnabled = false

    /** "wifi", "mobile", another network type name, or "none" when offline. */
    @JvmStatic
    fun networkInfo(context: Context): String {
        // The as? cast gives null instead of throwing, so a missing service reads as "none".
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val info = manager?.activeNetworkInfo
        // A network that exists but is not connected also counts as "none".
        if (info == null || !info.isConnected) return "none"
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI -> "wifi"
            ConnectivityManager.TYPE_MOBILE -> "mobile"
            else -> info.typeName.lowercase()
        }
    }
}
