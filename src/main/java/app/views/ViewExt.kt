package app.views

import android.view.View

/** Shows a check mark (or any view tied to the checked state) when checked, hides it otherwise. */
fun View.setChecked(checked: Boolean) {
    // INVISIBLE rather than GONE, so the view keeps its space and the layout does not shift.
    visibility = if (checked) View.VISIBLE else View.INVISIBLE
}
