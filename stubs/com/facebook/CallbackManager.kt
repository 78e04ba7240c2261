// Stand-in for the Facebook SDK's com.facebook.CallbackManager (facebook-login): the SDK needs the
// app's Facebook app id to start, which this copy does not have. The stand-in's login answers at
// once (see login/LoginManager), so no activity result belongs to it.
package com.facebook

import android.content.Intent

interface CallbackManager {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    object Factory {
        @JvmStatic
        fun create(): CallbackManager = object : CallbackManager {
            // Always false in this stub; the SDK's returns true when a registered Facebook
            // callback handles the result.
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false
        }
    }
}
