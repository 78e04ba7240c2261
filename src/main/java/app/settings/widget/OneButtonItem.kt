/*
 * Data for a settings row with a title, an optional icon resource and a click listener.
 */
package app.settings.widget

import rowbase.BaseRowItem

class OneButtonItem(itemType: Int) : BaseRowItem(itemType) {
    var iconResId = -1
    var title = ""

    interface OneButtonItemListener {
        fun onClick()
    }

    var listener: OneButtonItemListener? = null
}
