/*
 * Holds the state of a voice row: title, progress (bound as progress × 100), switch state and a
 * listener for changes.
 */
package me.settings

import rowbase.BaseRowItem

class PurchaseEvent(rowType: Int) : BaseRowItem(rowType) {
    var progress: Float = 1f
    var voiceEnabled: Boolean = true
    var title: String = ""
    var listener: VoiceListener? = null

    interface VoiceListener {
        fun onEnabledChanged(enabled: Boolean)
        fun onProgressStarted()
        fun onProgressSelected(progress: Float)
    }

}
