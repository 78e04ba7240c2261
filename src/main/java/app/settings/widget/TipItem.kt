/*
 * Data for a settings row: title, tip text, right-side text, title colour resource and a click
 * listener.
 */
package app.settings.widget

import rowbase.BaseRowItem

class TipItem(itemType: Int) : BaseRowItem(itemType) {
    var title = ""
    var tip = ""
    var rightText = ""
    var colorRes = -1

    interface TipItemListener {
        fun onClick()
    }

    var listener: TipItemListener? = null
}
