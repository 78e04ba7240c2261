package app.base.ui.utils.ext

import android.widget.ImageView
import app.fitness.helper.FitnessHelper

object DpUtils {
    /** Mirrors the back arrow for right-to-left languages, so it points the way back. */
    fun adjustBackIcon(view: ImageView?) {
        view ?: return
        if (FitnessHelper.isRtlLanguage(view.context)) {
            // Flips the icon about its vertical axis; for left-to-right languages rotationY is
            // left as it is.
            view.rotationY = 180f
        }
    }
}
