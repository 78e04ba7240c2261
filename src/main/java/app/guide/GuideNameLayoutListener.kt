package app.guide

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import coach.leap.fitness.home.workout.training.R

/**
 * Shows the name page's own next button while the keyboard covers the guide's button.
 */
class GuideNameLayoutListener(private val fragment: GuideNameFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // A layout pass can come after the view is gone, and then nothing changes.
        val root = fragment.view?.findViewById<ConstraintLayout>(R.id.guide_name_root) ?: return
        val visible = Rect()
        root.getWindowVisibleDisplayFrame(visible)
        // The keyboard counts as shown when over a quarter of the height is hidden. For example, a
        // 2400 px root with visible bottom 1500 hides 900, which is more than 600.
        val keyboardShown = root.rootView.height - visible.bottom > root.rootView.height / 4
        root.findViewById<TextView>(R.id.name_btn).visibility = if (keyboardShown) View.VISIBLE else View.GONE
    }
}
