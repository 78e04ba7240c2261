/*
 * Finds a view by id in a Fragment's root view, which must already exist.
 */
package app.view

import android.view.View
import androidx.fragment.app.Fragment

val FragmentFinder = { self: Fragment, viewId: Int ->
    self.view!!.findViewById<View>(viewId)
} as Fragment.(Int) -> View?
