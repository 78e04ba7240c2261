package app.debug

import android.content.Context
import android.content.Intent
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.DebugActivity

/**
 * The Me tab's version row: five taps, each under 500 ms after the one before, open the debug lab,
 * but only in builds where R.bool.enable_debug_lab is set (it ships false).
 */
object VersionTapHelper {
    private var tapCount = 0
    private var lastTapTime = 0L

    @JvmStatic
    fun onVersionTapped(context: Context) {
        val now = System.currentTimeMillis()
        // A gap of 500 ms or more restarts the count at 1, with this tap as the first.
        tapCount = if (now - lastTapTime < 500) tapCount + 1 else 1
        lastTapTime = now
        if (tapCount == 5) {
            // The count resets before the flag is checked, so a sixth fast tap starts a new count
            // even when the lab is off.
            tapCount = 0
            if (context.resources.getBoolean(R.bool.enable_debug_lab)) {
                context.startActivity(Intent(context, DebugActivity::class.java))
            }
        }
    }
}
