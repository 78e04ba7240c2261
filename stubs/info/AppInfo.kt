// Stand-in for the analytics service's device/app summary sent with the first-open event.
// It only builds a short local text; nothing is sent anywhere.
package info

import android.content.Context
import android.os.Build

object AppInfo {
    @JvmStatic
    fun getInfo(context: Context): String {
        val version = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
        return "v" + version + ", " + Build.MODEL + ", " + Build.VERSION.SDK_INT
    }
}
