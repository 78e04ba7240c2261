/*
 * Animates and sizes a Lottie water-wave inside a constraint layout to show progress toward a
 * drinking target. updateWaterLevel sets the wave and level heights as fractions of target plus
 * one, and chooses a near-empty or near-full animation frame. startWaveAnimation stores the
 * listener, enables animation on the Lottie view through reflection, plays the wave and runs a
 * short integer animator from the percentage for current cups to the one for current plus one. The
 * listener is cleared on detach, so it must be set again through startWaveAnimation before each
 * run.
 */
package coach.leap.fitness.home.workout.training.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import coach.leap.fitness.home.workout.training.R

import com.airbnb.lottie.LottieAnimationView
import com.google.gson.internal.StringDecoder

import drink.DrinkFormatter

import app.listener2.WaterProgressAnimListener

import app.ui.DrinkWaterAnimationListener
import app.ui.DrinkWaterListener

class DrinkWaterAnimView(
    context: Context,
    attributeSet: AttributeSet
) : FrameLayout(context, attributeSet) {

    var listener: DrinkWaterListener? = null

    private val viewCache = mutableMapOf<Int, View?>()

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_drink_water_anim, this)
    }

    // Sets a private flag on an inner object of the view via reflection.
    private fun setEnableAnimate(lottieAnimationView: LottieAnimationView) {
        try {
            val field = lottieAnimationView.javaClass
                .getDeclaredField(StringDecoder.decode("LW9HdA5lcnIUd1RiIGU=", "X165H19V"))
            field.isAccessible = true
            val obj = field.get(lottieAnimationView)
            try {
                val declaredField2 = obj.javaClass
                    .getDeclaredField(StringDecoder.decode("MnlAdAJtd24cbVR0JW8ZcyduNmJUZWQ=", "dcjL0TgB"))
                declaredField2.isAccessible = true
                declaredField2.set(obj, true)
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Heights are fractions of target + 1: with target 8, current 3 gives a wave of 2/9 and a
     * level of 3/9; a reached target gives a wave of 1/9 and a level of (9 - 1.5) / 9, which is
     * 7.5/9.
     */
    fun updateWaterLevel(current: Int, target: Int) {
        (getCachedView(R.id.water_wave_loading) as LottieAnimationView)
            .setAnimation(StringDecoder.decode("BG8GdCplanc/bBlqPG9u", "fJOLBgEi"))
        val layoutParams = getCachedView(R.id.wt_level)!!.layoutParams as ConstraintLayout.LayoutParams
        val layoutParams2 =
            (getCachedView(R.id.water_wave_loading) as LottieAnimationView).layoutParams as ConstraintLayout.LayoutParams
        // Reaching or passing the target shows a later animation frame and pins the level below
        // full instead of scaling with current.
        if (current >= target) {
            (getCachedView(R.id.water_wave_loading) as LottieAnimationView).progress = 0.8f
            val f = (target + 1).toFloat()
            layoutParams2.matchConstraintPercentHeight = 1.0f / f
            layoutParams.matchConstraintPercentHeight = (f - 1.5f) / f
            return
        }
        (getCachedView(R.id.water_wave_loading) as LottieAnimationView).progress = 0.05f
        val f2 = (target + 1).toFloat()
        layoutParams2.matchConstraintPercentHeight = 2.0f / f2
        layoutParams.matchConstraintPercentHeight = current.toFloat() / f2
    }

    /**
     * Drops the listener so it is not held after the view leaves the window.
     */
    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        listener = null
    }

    /**
     * Same caching as elsewhere: only non-null lookups are stored, so a missing id is searched
     * again on each call.
     */
    fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Static so callers can start the sequence for a given view; every exception, including a
         * failed cast of the cached Lottie view, is printed and swallowed.
         */
        @JvmStatic
        fun startWaveAnimation(
            drinkWaterAnimView: DrinkWaterAnimView,
            drinkWaterListener: DrinkWaterListener?,
            current: Int,
            target: Int
        ) {
            try {
                drinkWaterAnimView.listener = drinkWaterListener
                drinkWaterAnimView.setEnableAnimate(
                    drinkWaterAnimView.getCachedView(R.id.water_wave_loading) as LottieAnimationView
                )
                (drinkWaterAnimView.getCachedView(R.id.water_wave_loading) as LottieAnimationView).speed = 1.5f
                (drinkWaterAnimView.getCachedView(R.id.water_wave_loading) as LottieAnimationView).playAnimation()
                // Both ends are truncated to Int, so the animator steps in whole percentage points
                // between the two cup counts.
                val waterProgressListener = ValueAnimator.ofInt(
                    DrinkFormatter.getPercentage(current, target).toInt(),
                    DrinkFormatter.getPercentage(current + 1, target).toInt()
                )
                // The 900 ms run begins after the 100 ms start delay set below, while the wave
                // plays at 1.5x speed from the start.
                waterProgressListener.duration = 900
                waterProgressListener.interpolator = AccelerateDecelerateInterpolator()
                waterProgressListener.addUpdateListener(WaterProgressAnimListener(drinkWaterAnimView, 1))
                waterProgressListener.addListener(DrinkWaterAnimationListener(drinkWaterAnimView))
                waterProgressListener.startDelay = 100
                waterProgressListener.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
