package g7

import android.view.View
import com.zaldadex.workout.mytraining.widget.LongPressButton

/**
 * Long press on a [LongPressButton]: starts its repeat loop on a new thread, which reports a
 * repeat while the button stays pressed.
 */
class LongPressStarter(private val button: LongPressButton) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        Thread(button.RepeatRunnable()).start()
        // Returning true consumes the long press, so no plain click follows it.
        return true
    }
}
