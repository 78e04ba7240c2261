package app.common

import android.view.View

/**
 * A null view is ignored, so callers need no check.
 */
fun setGone(view: View?) {
    view?.visibility = View.GONE
}

/**
 * GONE, not INVISIBLE: the hidden view gives up its layout space. A null view is ignored.
 */
fun setVisibleOrGone(view: View?, visible: Boolean) {
    view?.visibility = if (visible) View.VISIBLE else View.GONE
}
