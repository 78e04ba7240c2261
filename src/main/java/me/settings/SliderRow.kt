package me.settings

import rowbase.BaseRowItem

/** Row with two switches and a slider. */
class SliderRow(id: Int) : BaseRowItem(id) {
    var label: String = ""
    var valueText: String = ""
    /**
     * Defaults to the maximum value on a 0 to 1 scale, matching the seek bar progress divided by
     * 100.
     */
    var progress: Float = 1.0f
    var enabled: Boolean = true
    var visible: Boolean = true
    /**
     * Null listener means slider and switch events are dropped.
     */
    var listener: SliderListener? = null

    /** Forwards switch toggles and seek interactions back to the owning page. */
    interface SliderListener {
        fun onVoiceToggled(enabled: Boolean)
        fun onCoachToggled(enabled: Boolean)
        fun onTrackingStarted()
        fun onTrackingStopped(progress: Float)
    }
}
