/*
 * Decides from the broadcast action whether to start the step counter service and which side tasks
 * to run. Boot, locked boot and time zone changes start BootTask and force a start, and so does
 * user-present. An alarm-job broadcast cancels the reminder for its type extra: type 10 also
 * announces a date change and forces a start, and type 16 reschedules reminders. The start happens
 * only when the should-alive setting is on; when it is off, a boot instead clears the stored last
 * start date.
 */
package com.zaldadex.pedometer.receiver;

import app.fitness.helper.FitnessHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import action.ActionHelper;
import app.steps.util.ReminderUtils;
import app.steps.util.StepUtils;

import prefs.SettingsPrefs;

import task.BootTask;

public class PedometerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        // A missing action becomes an empty string, which matches none of the checks below.
        if(action == null){
            action = "";
        }
        boolean shouldAlive = StepUtils.getShouldAlive(context);

        boolean forceStartCounterService = false;
        if(Intent.ACTION_BOOT_COMPLETED.equals(action)
            || Intent.ACTION_LOCKED_BOOT_COMPLETED.equals(action)
            || Intent.ACTION_TIMEZONE_CHANGED.equals(action)){
            Context mContext = context.getApplicationContext();
            // BootTask runs on its own thread with the application context, so onReceive returns
            // without waiting for it.
            new Thread(new BootTask(mContext)).start();

            forceStartCounterService = true;
            if(shouldAlive){
                StepUtils.tryInitSteps(context);
            }
        }else if(Intent.ACTION_USER_PRESENT.equals(action)){
            forceStartCounterService = true;
        }



        Log.d("PedometerReceiver","onReceive "+action+", should alive "+shouldAlive+",pid: "+Process.myPid());

        if(ActionHelper.buildAction(context, ".ACTION_BROADCAST_ALARM_JOB").equals(action)){
            // A missing type reads as 0, which is neither 10 nor 16 but is still passed to
            // cancelReminder.
            int type = intent.getIntExtra("type",0);

            boolean reminderType = false;
            // type 10: the day has changed
            if(type == 10){
                long start = FitnessHelper.getTomorrowStartMillis();
                long current = System.currentTimeMillis();

                context.sendBroadcast(
                    new Intent(ActionHelper.buildAction(context,
                        ".ACTION_BROADCAST_DATE_CHANGED"))
                        .setPackage(context.getPackageName()));

                if(!shouldAlive){
                    StepUtils.tryInitSteps(context);
                }

                forceStartCounterService = true;

            // type 16: reminder, rescheduled after it fired
            }else if (type == 16){
                reminderType = true;
            }

            ReminderUtils.cancelReminder(context,type);
            if(reminderType){
                ReminderUtils.scheduleReminders(context);
            }
        }

        if(shouldAlive){
            if(forceStartCounterService){
                StepUtils.startCounterService(context,null);
            }
        }else{
            // reset the last start date after boot
            if (Intent.ACTION_BOOT_COMPLETED.equals(action)
                || Intent.ACTION_LOCKED_BOOT_COMPLETED.equals(action)) {
                // The casts require getCounterPrefs to return a SettingsPrefs whose editor is a
                // SettingsEditor; otherwise a ClassCastException is thrown.
                SettingsPrefs.SettingsEditor editor = (SettingsPrefs.SettingsEditor) ((SettingsPrefs) StepUtils.getCounterPrefs(context)).edit();
                editor.putLong("key_last_start_date", 0L);
                editor.apply();
            }
        }
    }


}
