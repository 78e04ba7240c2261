/*
 * Scroll callback for a PagerPicker that measures how close each child page's centre is to the
 * picker's visible centre and turns that into a closeness value from 0 to 1. That value sets the
 * video's opacity, the description's opacity and height, and whether the check mark shows. The
 * range comes from a shared IntRef and the full description height comes from the fragment's
 * cardHeight, so both must be set before scrolling.
 */
package app.guide

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.view.PagerPicker
import coach.leap.fitness.home.workout.training.view.SplashVideoView
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import textsize.TextSizer

/**
 * Fades, resizes and marks each coach page by how far it sits from the picker's centre.
 */
class CoachPageScaler(
    private val scaleRange: Ref.IntRef,
    private val fragment: GuidePreferredCoachFragment) : (PagerPicker, Int) -> Unit {

    override fun invoke(picker: PagerPicker, x: Int) {
        // x is the scroll offset, so adding half the picker width gives the visible centre in
        // content coordinates, comparable with each child's left.
        val viewX = x + picker.width / 2
        val range = scaleRange.element * 1.0f
        for (view in picker.children.toList()) {
            val centerX = view.left + view.width / 2
            val distance = abs(centerX - viewX)
            // Example: with range 300, a page 150 px off centre gets percent 0.5, and any distance
            // at or beyond 300 gets 0.
            val percent = 1.0f - (distance / range).coerceAtMost(1.0f)

            TextSizer.setAutoSizeType(view.findViewById<AppCompatTextView>(R.id.contentTv), 0)

            // The video stays at least half opaque: percent 0 gives 0.5, and any percent of 0.5 or
            // more gives 1.
            view.findViewById<SplashVideoView>(R.id.videoView).alpha = (0.5f + percent).coerceAtMost(1.0f)
            val descLayout = view.findViewById<ConstraintLayout>(R.id.descLayout)
            descLayout.alpha = percent
            descLayout.layoutParams.height = (fragment.cardHeight * percent).toInt()
            // Reassigning the same params object requests a new layout, so the changed height is
            // applied.
            descLayout.layoutParams = descLayout.layoutParams
            // The check mark shows only while a page is closer than half the range to the centre.
            view.findViewById<ImageView>(R.id.checkerIv).visibility = if (percent > 0.5f) View.VISIBLE else View.GONE
        }
    }
}
