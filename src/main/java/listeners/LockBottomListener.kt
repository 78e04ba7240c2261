package listeners

import android.view.View
import app.playback.state.DefaultableFlag
import app.subscription.SubscriptionPrefs
import com.zaldadex.workout.instruction.ui.WorkoutDownloadInsActivity
import org.greenrobot.eventbus.EventBus

/**
 * The lock overlay's bottom button: unlock the pack through premium. Unlocked only when a verified
 * purchase has set the premium flag.
 */
class LockBottomListener(val activity: WorkoutDownloadInsActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        // The flag carries the subscription state as read at click time, and subscribers decide
        // from it.
        EventBus.getDefault().post(DefaultableFlag(SubscriptionPrefs.isSubscribed))
    }
}
