package app.device

import android.content.Context
import android.net.ConnectivityManager

/**
 * Network state of the device.
 */
class NetworkHelper private constructor() {
    companion object {
        private val instance = NetworkHelper()

        @JvmStatic
        fun getInstance(): NetworkHelper = instance

        /** True when an active network is connected. */
        @JvmStatic
        fun isNetworkConnected(context: Context): Boolean {
            // A missing service, or one of another type, gives false instead of throwing.
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return false
            // No active network also gives false.
            return manager.activeNetworkInfo?.isConnected == true
        }
    }
}
