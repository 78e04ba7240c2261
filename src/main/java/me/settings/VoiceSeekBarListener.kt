/*
 * Forwards seek bar drags on a PurchaseEvent row to the row's listener: once when a drag starts,
 * and once with the final position divided by 100 when it ends.
 */
package me.settings

import android.widget.SeekBar

class VoiceSeekBarListener(val descriptor: PurchaseEvent) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        descriptor.listener?.onProgressStarted()
    }

    /**
     * Only the release reports a value. A bar at 75 reports 0.75, and a null bar reports 0.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        val progress = (seekBar?.progress ?: 0) / 100F
        descriptor.listener?.onProgressSelected(progress)
    }
}
