// Stands for com.google.firebase.FirebaseOptions (Firebase, not served by the registry): the app's
// Firebase settings read from its resources. fromResource answers null when the app has no
// google_app_id string, as the library does; this copy ships none.
package com.google.firebase

import android.content.Context

class FirebaseOptions(val applicationId: String) {
    companion object {
        @JvmStatic
        fun fromResource(context: Context): FirebaseOptions? {
            val id = context.resources.getIdentifier("google_app_id", "string", context.packageName)
            if (id == 0) return null
            val appId = context.getString(id)
            return if (appId.isEmpty()) null else FirebaseOptions(appId)
        }
    }
}
