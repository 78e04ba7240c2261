package assets

import android.content.Context

object AssetReader {
    /** The app's version name, as the device info for feedback and purchase reports lists it. */
    @JvmStatic
    fun read(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
}
