package com.zaldadex.workout.waterplan.reminder

import android.annotation.TargetApi
import android.app.job.JobParameters
import android.app.job.JobService
import app.logging.LogUtil
import drink.DrinkModelCenter

@TargetApi(21)
class DrinkJobService : JobService() {
    override fun onStartJob(jobParameters: JobParameters?): Boolean {
        LogUtil.tag("DrinkJob").log(3, null, "check reminder")
        DrinkModelCenter.instance(applicationContext).reminder.doCheck()
        // False tells the scheduler the work finished here, so no jobFinished call is expected.
        return false
    }

    override fun onStopJob(jobParameters: JobParameters?): Boolean {
        // False means an interrupted job is not rescheduled.
        return false
    }
}
