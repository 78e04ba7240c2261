/*
 * A pair of callbacks for an item being removed or inserted, each given the view, the builder and
 * an int.
 */
package app.listener

import fl.ConfettiBuilder
import fl.ConfettiView

interface ItemChangeListener {

    fun onItemRemoved(view: ConfettiView, error: ConfettiBuilder, layout: Int)

    fun onItemInserted(view: ConfettiView, error: ConfettiBuilder, layout: Int)
}
