package assets

import android.content.Context
import android.content.res.AssetManager
import java.io.IOException

object AssetReader {
    /** The app's version name, as the device info for feedback and purchase reports lists it. */
    @JvmStatic
    fun read(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()

    /** The text of an asset file, or null when it cannot be read. */
    @JvmStatic
    fun readText(assets: AssetManager, path: String?): String? {
        // A null path reads as a missing file.
        if (path == null) return null
        return try {
            assets.open(path).bufferedReader().use { it.readText() }
        } catch (e: IOException) {
            null
        }
    }
}
