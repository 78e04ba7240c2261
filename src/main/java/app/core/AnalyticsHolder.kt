package app.core

import workout.data2.AdManager

/** Holds the difficulty-adjustment manager the app installs (null while none is installed). */
object AnalyticsHolder {
    @JvmField
    var adManager: AdManager? = null
}
