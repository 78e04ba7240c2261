package views

import android.view.View

/**
 * GONE also frees the view's layout space.
 */
fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

/** Shown when visible; otherwise gone, or only invisible when hide is false (as ArgChecks.setVisible). */
fun View.setVisible(visible: Boolean, hide: Boolean) {
    app.util3.ArgChecks.setVisible(this, visible, hide)
}
