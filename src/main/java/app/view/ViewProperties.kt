/*
 * Builds lazy view properties: the first read runs the finder with the id and throws
 * IllegalStateException naming the id and property when it returns null.
 */
package app.view

import android.view.View

object ViewProperties {

    fun <T, V : View> view(viewId: Int, block: T.(Int) -> View?): LazyProperty<T, V> {

        return LazyProperty { host, desc ->

            val view = block.invoke(host, viewId)
            @Suppress("UNCHECKED_CAST")
            view as? V
                    ?: throw IllegalStateException("View ID $viewId for '${desc.name}' not found.")

        }
    }


}
