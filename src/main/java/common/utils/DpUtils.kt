package common.utils

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import textstyle.TypefacePolicy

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

    /** The app's version name. */
    @JvmStatic
    fun getVersionName(context: Context): String = assets.AssetReader.read(context)

    /** Whether the app language needs the system typeface instead of the bundled Latin fonts. */
    @JvmStatic
    fun needsFallbackFont(): Boolean = TypefacePolicy.shouldUseCustomTypeface()
}
