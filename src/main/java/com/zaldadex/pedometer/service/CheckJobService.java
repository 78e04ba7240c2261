/*
 * Turns a scheduled job into an alarm broadcast. The job id minus 110 is handed to ReminderUtils,
 * so job 126 becomes 16, and the job ends at once.
 */
package com.zaldadex.pedometer.service;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import app.steps.util.ReminderUtils;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class CheckJobService extends JobService {



    @Override
    public boolean onStartJob(JobParameters params) {
        Log.d("CheckJobService","onStartJob");

        Intent intent = ReminderUtils
            .buildAlarmIntent(getApplicationContext(), params.getJobId()-110);
        try {
            sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returning false tells the scheduler the work is already done; the false from onStopJob
        // asks for no retry.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
