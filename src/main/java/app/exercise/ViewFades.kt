package app.exercise

import android.view.View

/** Fades a view in (made visible, alpha to 1) or out (alpha to 0, then gone) over [duration] ms. */
object ViewFades {
    @JvmStatic
    fun fadeIn(view: View, duration: Long) {
        view.animate().cancel()
        if (view.visibility != View.VISIBLE) {
            view.alpha = 0f
            view.visibility = View.VISIBLE
        }
        view.animate().alpha(1f).setDuration(duration).setListener(null).start()
    }

    @JvmStatic
    fun fadeOut(view: View, duration: Long) {
        view.animate().cancel()
        view.animate().alpha(0f).setDuration(duration).withEndAction { view.visibility = View.GONE }.start()
    }
}
