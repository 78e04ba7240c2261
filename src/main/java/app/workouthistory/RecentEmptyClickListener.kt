/*
 * Sends a tap on the empty view's start button to the host activity's onDataRefresh; the cast
 * throws for any other host type.
 */
package app.workouthistory

import android.view.View
import com.zaldadex.daily.detail.workouts.WorkoutDataDetailActivity

internal class RecentEmptyClickListener(val fragment: RecentWorkoutsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        (fragment.hostActivity as WorkoutDataDetailActivity).onDataRefresh()
    }
}
