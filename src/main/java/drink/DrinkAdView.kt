/*
 * Declares what an ad view held by DrinkModelCenter must do: load, check availability, show with
 * or without a callback, attach into a FrameLayout container, and destroy.
 */
package drink

import android.content.Context
import android.widget.FrameLayout

interface DrinkAdView {
    fun loadAd(context: Context)
    fun showAd(activity: Context)
    fun checkAvailable(context: Context, block: ((Boolean) -> Unit?))
    fun destroyAd(context: Context)
    fun showWithCallback(context: Context, callback: (Boolean) -> Unit, forceShow: Boolean)
    fun attachTo(activity: Context, container: FrameLayout)
}
