/*
 * Forwards a tap on the recent workout row to the listener, passing the first recent workout's id
 * and day.
 */
package com.zaldadex.daily.view

import android.view.View

class RecentWorkoutClickListener(
    private val owner: WeekCalendarUpdater
) : View.OnClickListener {

    override fun onClick(v: View?) {
        owner.refreshAction.owner.weekCardOperateListener?.onRecentWorkoutClick(
            owner.recentWorkouts[0].workoutId,
            owner.recentWorkouts[0].day
        )
    }
}
