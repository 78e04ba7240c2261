package binding

import android.view.View
import app.view.LazyProperty
import kotlin.properties.ReadOnlyProperty

/** `val tv: TextView by viewProperty(R.id.tv)` inside a custom view: the child with that id, looked up on first read. */
fun <V : View> View.viewProperty(id: Int): ReadOnlyProperty<View, V> =
    LazyProperty { host, desc ->
        host.findViewById<V>(id) ?: throw IllegalStateException("View ID $id for '${desc.name}' not found.")
    }
