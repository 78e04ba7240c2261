package app.util2

import android.view.View

/** The tap feedback of the toolbar's like buttons: the icon swells a little and settles back. */
object ViewPulse {
    @JvmStatic
    fun pulse(view: View) {
        // Swells to 1.3 over 120 ms, then returns to 1 over 120 ms, 240 ms in all.
        view.animate().scaleX(1.3f).scaleY(1.3f).setDuration(120L).withEndAction {
            view.animate().scaleX(1f).scaleY(1f).setDuration(120L).start()
        }.start()
    }
}
