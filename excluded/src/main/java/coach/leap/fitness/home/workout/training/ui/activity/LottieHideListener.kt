package coach.leap.fitness.home.workout.training.ui.activity

import android.graphics.drawable.Drawable
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import j4.d
import k4.g_2
import r3.a_2
import t3.q_2

// Stops and hides the Lottie loading animation once the image resource is ready.
class LottieHideListener(
    private val lottieView: LottieAnimationView,
) : d<Drawable> {
    /**
     * Returning false on failure leaves the error handling to the image loader's default
     * behaviour.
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
        isFirstResource: Boolean,
    ): Boolean {
        try {
            // Stops the animation before hiding it so it no longer runs unseen.
            lottieView.c()
            lottieView.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // False lets the loader still deliver the resource to its target.
        return false
    }
}
