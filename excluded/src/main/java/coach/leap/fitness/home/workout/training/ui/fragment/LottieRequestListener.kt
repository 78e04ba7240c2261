/*
 * Hides a Lottie animation view once Glide has a drawable ready: it calls the view's c() and sets
 * it to GONE. Any exception there is only printed. Both callbacks return false, so Glide still
 * delivers the result or failure to the target, and a failed load leaves the view unchanged.
 */
package coach.leap.fitness.home.workout.training.ui.fragment

import android.graphics.drawable.Drawable
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class LottieRequestListener(private val animationView: LottieAnimationView) : RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        try {
            animationView.c()
            animationView.setVisibility(View.GONE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        return false
    }
}
