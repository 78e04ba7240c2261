package listview

import android.util.SparseArray
import android.view.View
import android.widget.TextView

/** Row holder of a [CommonAdapter]: keeps the row view and the child views already looked up. */
class CommonViewHolder(val convertView: View, var position: Int) {

    private val views = SparseArray<View>()

    init {
        // CommonAdapter finds this holder on a recycled row through the tag.
        convertView.tag = this
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> getView(viewId: Int): T {
        // Each id is searched once per row, and later calls read the cache.
        var view = views.get(viewId)
        if (view == null) {
            view = convertView.findViewById(viewId)
            views.put(viewId, view)
        }
        return view as T
    }

    fun setText(viewId: Int, text: CharSequence?): CommonViewHolder {
        getView<TextView>(viewId).text = text
        return this
    }
}
