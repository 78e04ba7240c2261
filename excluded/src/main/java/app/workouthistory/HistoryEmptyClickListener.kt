/*
 * Forwards a tap on the history list's empty view to the host activity's findCachedView; the cast
 * throws if the host is not a WorkoutDataDetailActivity.
 */
package app.workouthistory

import android.view.View
import com.zaldadex.daily.detail.workouts.WorkoutDataDetailActivity

internal class HistoryEmptyClickListener(val fragment: HistoryFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        (fragment.getHostActivity() as WorkoutDataDetailActivity).findCachedView()
    }
}
