/*
 * Lazily measures the screen once: width in raw pixels is compared against 800, and height,
 * converted to dp and rounded, against 700.
 */
package app.splash

import core.AppContextHolder as AppContext

object ScreenSizes {
  val smallWidth = lazy { AppContext.get().resources.displayMetrics.widthPixels <= 800 }
  val smallHeight = lazy {
    // For example, 1920 px at density 3.0 gives 640.5, which rounds to 640 and counts as small.
    val r = AppContext.get().resources
    (r.displayMetrics.heightPixels / r.displayMetrics.density + 0.5f).toInt() <= 700
  }

  val isSmallWidth: Boolean
    get() = smallWidth.value

}
