package listeners

import android.view.View
import app.playback.state.DefaultableFlag
import com.zaldadex.workout.instruction.ui.WorkoutDownloadInsActivity
import org.greenrobot.eventbus.EventBus

/**
 * The lock overlay's top button: unlock the pack by watching an ad. No ad is served (ads show
 * nothing), so the answer is "not unlocked".
 */
class LockTopListener(val activity: WorkoutDownloadInsActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        // This always posts false, so this button alone never unlocks the pack.
        EventBus.getDefault().post(DefaultableFlag(false))
    }
}
