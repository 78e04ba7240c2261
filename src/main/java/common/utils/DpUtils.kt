package common.utils

import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

/**
 * View and size helpers (the grab-bag imported under many DpUtils names; add members here).
 */
object DpUtils {
    /** `val x: V by DpUtils.bindView(this, id)`: the fragment's current view with that id, looked up on each read. */
    @JvmStatic
    fun <V : View> bindView(fragment: Fragment, id: Int): ReadOnlyProperty<Fragment, V> =
        ReadOnlyProperty { thisRef, property ->
            thisRef.requireView().findViewById(id)
                ?: throw IllegalStateException("View ID $id for '${property.name}' not found.")
        }
}
