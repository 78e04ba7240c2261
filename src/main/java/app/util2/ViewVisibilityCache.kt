/*
 * Records the visibility of a ViewGroup's direct children by view id and later reapplies it to
 * views found by those ids under a root. A shared instance is created lazily with mode 1.
 */
package app.util2

import android.view.View
import android.view.ViewGroup

class ViewVisibilityCache(mode: Int) {

    var visibilityMap: MutableMap<Int, Int>

    init {
        // Mode 1 uses an unordered HashMap, and any other mode keeps insertion order.
        visibilityMap = if (mode != 1) LinkedHashMap() else HashMap()
    }

    companion object {
        @JvmField
        var instance: ViewVisibilityCache? = null

        @JvmStatic
        fun getInstance(): ViewVisibilityCache {
            if (instance == null) {
                instance = ViewVisibilityCache(1)
            }
            return instance!!
        }
    }

    fun restoreVisibility(rootView: ViewGroup) {
        for ((viewId, value) in visibilityMap) {
            try {
                val view = rootView.findViewById<View>(viewId)
                if (view != null) {
                    view.visibility = value
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun saveVisibility(root: ViewGroup) {
        for (i in 0 until root.childCount) {
            val v = root.getChildAt(i)
            // Children that share an id, including View.NO_ID, overwrite each other's entry.
            visibilityMap[v.id] = v.visibility
        }
    }
}
