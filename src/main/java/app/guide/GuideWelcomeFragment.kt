/*
 * Builds the welcome guide screen. Once the view is lazily initialised, it fits the welcome icon
 * to its space and lays a top-to-bottom three-colour gradient cover over it. A lifecycle-bound
 * coroutine then fills three text views from one resource string and animates them in before
 * calling startLoading.
 */
package app.guide

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import app.fitness.helper.AppUtils
import coach.leap.fitness.home.workout.training.R
import com.google.gson.internal.g_2.c
import kotlinx.coroutines.delay

class GuideWelcomeFragment : ViewModelFragment() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_guide_welcome
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        hasInitView = true
        val welcomeIcon = requireView().findViewById<ImageView>(R.id.welcome_icon)
        // Both sizes are divided as floats, so a zero height gives Infinity, which takes the fill
        // branch. If the width is zero too, the result is NaN, which fails the comparison and
        // takes the constraint branch.
        val imageRatio =
            welcomeIcon.width.toFloat() / welcomeIcon.height.toFloat()
        val coverImageRatio = 0.6906077f
        // Example: a 400×500 icon gives 0.8, above 0.6906, so it is matrix-scaled to fill. A
        // 300×600 icon gives 0.5, so its dimension ratio is replaced in the root constraints
        // instead.
        if (imageRatio > coverImageRatio) {
            val welcomeIcon = requireView().findViewById<ImageView>(R.id.welcome_icon)
            welcomeIcon.scaleType = ImageView.ScaleType.MATRIX
            AppUtils.scaleImageToFill(welcomeIcon)
        } else {
            // The set is cloned from the root, changed only for the icon and applied back, so
            // every other constraint stays as the layout defines it.
            val constraintSet = ConstraintSet()
            constraintSet.clone(requireView().findViewById<ConstraintLayout>(R.id.guide_welcome_root))
            constraintSet.getConstraint(R.id.welcome_icon).layout.dimensionRatio =
                c("XzVCOnIwfTY=", "TwBMspbs")
            constraintSet.applyTo(requireView().findViewById<ConstraintLayout>(R.id.guide_welcome_root))
        }
        val gradientDrawable = GradientDrawable().apply {
            // The colour texts are hidden (c returns them as given, which parseColor rejects): the
            // gradient's three colours come from resources.
            colors = intArrayOf(
                resources.getColor(R.color.guide_welcome_cover_top, null),
                resources.getColor(R.color.guide_welcome_cover_middle, null),
                resources.getColor(R.color.guide_welcome_cover_bottom, null),
            )
            orientation = GradientDrawable.Orientation.TOP_BOTTOM
            gradientType = GradientDrawable.LINEAR_GRADIENT
        }
        requireView().findViewById<ImageView>(R.id.welcome_icon_cover).background =
            gradientDrawable

        // The block runs only once the lifecycle is at least CREATED.
        lifecycleScope.launchWhenCreated {
            showIconsAndExpert()
        }
    }

    private suspend fun showIconsAndExpert() {
        val text = getString(R.string.proven_by_leap)
        // The string needs at least two line breaks; with fewer than three pieces, textList[2]
        // throws.
        val textList = text.split("\n")
        val titleView = requireView().findViewById<AppCompatTextView>(R.id.welcome_title)
        val title2View = requireView().findViewById<AppCompatTextView>(R.id.welcome_title2)
        val content = requireView().findViewById<AppCompatTextView>(R.id.welcome_subtitle)
        titleView.text = textList[0]
        title2View.text = textList[1]
        content.text = textList[2]

        finishLoading(false)

        val startYOffset = resources.getDimension(R.dimen.dp_20)
        titleView.translationY = startYOffset
        title2View.translationY = startYOffset
        content.translationY = startYOffset
        titleView.animate().alpha(1f).translationY(0f).setDuration(600L).start()
        title2View.animate().alpha(1f).translationY(0f).setDuration(600L).start()
        // The content starts 400 ms after the titles, and its 600 ms animation ends at 1000 ms,
        // which is when the next delay lets startLoading run.
        delay(400L)
        content.animate().alpha(1f).translationY(0f).setDuration(600L).start()
        delay(600L)
        startLoading()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
