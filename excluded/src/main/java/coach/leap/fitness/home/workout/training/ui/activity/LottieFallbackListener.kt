package coach.leap.fitness.home.workout.training.ui.activity

import android.graphics.drawable.Drawable
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import j4.d
import k4.g_2
import r3.a_2
import t3.q_2

// Stops and hides the Lottie loading animation once the image resource is ready.
class LottieFallbackListener(
    private val lottieView: LottieAnimationView,
) : d<Drawable> {
    /**
     * Failure is not handled here, so the Lottie animation stays visible if loading fails.
     */
    override fun b(
        e: q_2?,
        model: Any?,
        target: g_2<Drawable>?,
        isFirstResource: Boolean
    ): Boolean = false

    override fun a(
        resource: Drawable?,
        model: Any?,
        target: g_2<Drawable>?,
        dataSource: a_2?,
        isFirstResource: Boolean
    ): Boolean {
        try {
            lottieView.c()
            lottieView.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // False lets the loader still set the drawable on its target.
        return false
    }
}
