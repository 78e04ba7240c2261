/*
 * Connects a SeekBar to a SliderRow's listener. Touch start and touch stop are forwarded, and each
 * progress change in between is ignored.
 */
package me.settings

import android.widget.SeekBar

class SliderSeekListener(private val owner: SliderRow) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        owner.listener?.onTrackingStarted()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Divides by 100, so progress 75 becomes 0.75f, and a null seekBar gives 0f.
        val progressValue = (seekBar?.progress ?: 0) / 100f
        owner.listener?.onTrackingStopped(progressValue)
    }
}
