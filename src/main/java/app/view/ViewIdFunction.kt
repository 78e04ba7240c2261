/*
 * Turns a finder and a fixed id into a property initializer that ignores the property it is given.
 */
package app.view

import android.view.View
import kotlin.reflect.KProperty

class ViewIdFunction<T>(private val block: T.(Int) -> View?, private val viewId: Int) :
        ((T, KProperty<*>) -> View?) {
    override fun invoke(host: T, desc: KProperty<*>): View? {
        return this.block.invoke(host, viewId)
    }
}
