/*
 * A job scheduler entry point that logs a debug line and shows the drink reminder each time the
 * job runs.
 */
package com.zaldadex.workout.waterplan.reminder

import android.annotation.TargetApi
import android.app.job.JobParameters
import android.app.job.JobService
import logging.Logger
import drink.DrinkModelCenter

@TargetApi(21)
class DrinkJobService : JobService() {
    override fun onStartJob(jobParameters: JobParameters?): Boolean {
        Logger.tag("DrinkJob").log(3, null, "check reminder")
        DrinkModelCenter.getInstance(applicationContext).getReminderManager().showReminder()
        // Returning false tells the scheduler the work finished within this call. The false from
        // onStopJob asks for no reschedule.
        return false
    }

    override fun onStopJob(jobParameters: JobParameters?): Boolean {
        return false
    }
}
