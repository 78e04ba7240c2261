/*
 * Glide request listener that removes a Lottie placeholder animation from the screen when an image
 * load succeeds, while Glide still delivers the drawable to its target.
 */
package coach.leap.fitness.home.workout.training.ui.activity

import android.graphics.drawable.Drawable
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

// Stops and hides the Lottie loading animation once the image resource is ready.
class LottieFallbackListener(
    private val lottieView: LottieAnimationView,
) : RequestListener<Drawable> {
    /**
     * Returning false lets Glide go on with its normal failure handling on the target; the
     * animation is left running when a load fails.
     */
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean = false

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // Any exception from the view is printed and swallowed so the image still reaches its
        // target.
        try {
            lottieView.cancelAnimation()
            lottieView.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // false tells Glide to set the resource on the target as usual.
        return false
    }
}
