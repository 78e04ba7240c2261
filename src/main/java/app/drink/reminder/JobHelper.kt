package app.drink.reminder

import android.app.job.JobScheduler
import android.content.Context

/** Cancels a scheduled drink job by its id. */
object JobHelper {
    /**
     * Cancelling an id with no pending job does nothing in JobScheduler.
     */
    fun cancelJob(context: Context, jobId: Int) {
        (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).cancel(jobId)
    }
}
