// Stand-in for a Lottie JSON-parsing type that the shrinker merged into the app's AppUtils copies.
// Nothing in the app parses animations through these; they carry the members their callers use.
package util

import android.content.res.Resources

object DisplayScale {
    /** Pixels per dp of the device screen. */
    @JvmStatic
    fun dpScale(): Float = Resources.getSystem().displayMetrics.density
}
