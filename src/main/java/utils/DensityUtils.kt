package utils

import android.view.View

/** Density conversions for custom views. */
object DensityUtils {

    /** [dp] in pixels at the density of [view]'s screen. */
    @JvmStatic
    fun dpToPx(view: View, dp: Float): Float = dp * view.resources.displayMetrics.density
}
