package app.music

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.zaldadex.music_lib.ui.MusicSettingActivity

/**
 * End of the slide-out of the music settings panel: closes the screen.
 */
class MusicExitListener(private val activity: MusicSettingActivity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // Finished only after the slide-out ends, so the panel is seen leaving.
        activity.finish()
    }
}
