// Stand-in for the ad network loader (interstitial, banner and native ads). It loads and shows
// nothing.
package helper

import android.app.Activity

object AdLoader {
    @JvmStatic
    fun load(activity: Activity) {
    }

    @JvmStatic
    fun loadInterstitial(activity: Activity) {
    }

    @JvmStatic
    fun loadBanner(activity: Activity) {
    }
}
