package app.guide

import android.widget.ImageView
import coach.leap.fitness.home.workout.training.R

/**
 * Fades the top banner as the index page scrolls and keeps the latest scroll progress.
 */
class ParallaxListener(private val fragment: IndexFragment) : ScrollProgressCallback {

    /**
     * Progress 0 gives alpha 0.5 and progress 1 gives 0.25; the value is also kept on the
     * fragment.
     */
    override fun onScrollProgress(progress: Float) {
        fragment.requireView().findViewById<ImageView>(R.id.iv_banner_top)
            .alpha = (1 - progress * 0.5f) * 0.5f
        fragment.scrollOffset = progress
    }
}
