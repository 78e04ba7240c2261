/*
 * Forwards seek bar touches to target's listener: touch start is signalled, and on release the
 * progress is reported as a fraction.
 */
package app.settings.widget

import android.widget.SeekBar
import me.settings.PurchaseEvent

class SeekBarListener(val target: PurchaseEvent): SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        target.listener?.onProgressStarted()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Progress is divided by 100, e.g. 75 gives 0.75f; a null seek bar gives 0f.
        val p = seekBar?.progress?.div(100f) ?: 0f
        target.listener?.onProgressSelected(p)
    }

}
