/*
 * Handles the confirmed result of the rest-time picker on the workout settings screen. It stores
 * the chosen value, refreshes the rest-time row's right-hand text, and logs an analytics event.
 */
package me.settings

import coach.leap.fitness.home.workout.training.R

import com.zaldadex.workout.framework.data.WorkoutSp
import com.zaldadex.workout.framework.feature.me.WorkoutSettingsActivity
import com.cytevex.widget.setting.view.ContainerView

import analytics.Analytics
import app.rows.GeneralRowItem
import app.iap.util.RestPickListener

class RestTimeListener(private val activity: WorkoutSettingsActivity) : RestPickListener {

    override fun onConfirm(restTime: Int) {
        WorkoutSp.addRestTime = restTime
        // The row descriptor is fetched, edited and passed back through updateDescriptor;
        // restDisplay is read after WorkoutSp has been updated.
        val restTimeDescriptor = (activity.findCachedView(R.id.mContainerView) as ContainerView)
            .findDescriptor(R.id.me_workout_rest_time) as GeneralRowItem
        restTimeDescriptor.rightText = activity.restDisplay()
        (activity.findCachedView(R.id.mContainerView) as ContainerView)
            .updateDescriptor(R.id.me_workout_rest_time, restTimeDescriptor)
        // Maps the picked value to the number that is logged. For example, 8 logs "-10", while 0
        // and any unlisted value such as 7 both log "0".
        val sec = when (restTime) {
            5 -> 1
            0 -> 0
            8 -> -10
            9 -> -5
            10 -> 2
            else -> 0
        }
        Analytics.logEvent(activity, "wset_rest_click_done", sec.toString())
    }

    /**
     * Cancelling leaves the stored rest time and the row unchanged.
     */
    override fun onCancel() {
    }
}
