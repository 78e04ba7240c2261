package toast

import android.app.Activity
import puddingview.PuddingConfig

/**
 * The look of a short top toast: its message and icon, given to Pudding.create. [onHidden], when
 * given, runs when the toast leaves the screen.
 */
class ToastConfig(
    val message: String,
    val activity: Activity,
    val iconRes: Int,
    val onHidden: (() -> Unit)?,
) : (PuddingConfig) -> Unit {
    /**
     * Pudding calls this with its config, and the title and icon are set on every call.
     */
    override fun invoke(config: PuddingConfig) {
        config.setTitle(message)
        config.setIcon(iconRes)
        // Without onHidden, the config's own onDetach is left untouched.
        if (onHidden != null) {
            config.onDetach = onHidden
        }
    }
}
