package com.android.utils.reminder;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.PersistableBundle;

/**
 * Backup for the exact reminder alarm (ReminderScheduler.scheduleReminder): when the job runs it
 * sends the same reminder broadcast, with the action and set time kept in the job's extras.
 */
public class ReminderJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        PersistableBundle extras = params.getExtras();
        Intent intent = new Intent(extras.getString("action"));
        // The job id is passed on as the reminder's id.
        intent.putExtra("id", params.getJobId());
        intent.putExtra("setTime", extras.getLong("setTime"));
        intent.putExtra("type", "Job");
        // With the package set, only this app's receivers get the broadcast.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        // False: the work is finished once the broadcast is sent, so the job ends at once.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // False: a stopped job is not rescheduled.
        return false;
    }
}
