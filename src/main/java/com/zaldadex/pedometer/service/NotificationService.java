/*
 * Keeps the step counter's ongoing notification, id 1, in step with the counts coming from the
 * counter. Status broadcasts reach onStatusReceived through the unexported StatusReceiver, which
 * copies the totals into the static fields of StepUtils, refreshes the notification at most every
 * 500 ms unless a value changes, and relays a local step update. onStartCommand handles step and
 * calorie extras, or a start/pause request, in the same way. Handler message 300 broadcasts a
 * notify-status request every minute from onCreate until onDestroy. The running flag gates
 * onStartCommand and, if it is still true at onDestroy, makes the service broadcast an
 * unexpected-close signal.
 */
package com.zaldadex.pedometer.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.content.ContextCompat;

import coach.leap.fitness.home.workout.training.R;

import app.fitness.helper.FitnessHelper;
import app.steps.util.RandomSource;
import app.steps.util.StepUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.zaldadex.pedometer.utils.CalcUtils;

import com.zaldadex.pedometer.receiver.PedometerReceiver;

import java.util.Objects;

import prefs.SettingsPrefs;
import common.StatusReceiver;
import common.WeakHandler;

public class NotificationService extends Service implements WeakHandler.Callback, StatusReceiver.Listener{

    public NotificationManager notificationManager = null;
    public StatusReceiver<NotificationService> statusReceiver = null;
    public PendingIntent activityPendingIntent = null;
    public PedometerReceiver pedometerReceiver = null;
    public PendingIntent guideClosePendingIntent = null;

    /**
     * The elapsedRealtime of the last updateNotification call, used for the 500 ms refresh
     * throttle.
     */
    public long lastUpdateTime = 0;
    public int lastSteps;
    public double lastCalorie;

    /**
     * True from onCreate until the should-alive check stops the service. While it is true,
     * onStartCommand does its work and onDestroy treats the stop as unexpected.
     */
    public boolean running;

    public WeakHandler<NotificationService> handler = null;

    public NotificationChannel channel = null;

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        handler = new WeakHandler<>(this);

        Log.d("MyNotificationService", "onCreate");

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        statusReceiver = new StatusReceiver<NotificationService>(this);

        IntentFilter filter = new IntentFilter("com.zaldadex.pedometer.BROADCAST_STATUS");
        filter.addAction("com.zaldadex.pedometer.ACTION_BROADCAST_START_PAUSE");
        filter.addAction("com.zaldadex.pedometer.ACTION_BROADCAST_GUIDE_CLOSE_NOTIFICATION");
        filter.addAction("com.zaldadex.pedometer.ACTION_BROADCAST_UNEXPECTED_CLOSE");
        filter.addAction("com.zaldadex.pedometer.BROADCAST_CONFIG");
        filter.addAction("com.zaldadex.pedometer.ACTION_BROADCAST_LANGUAGE_CHANGED");
        filter.addAction("com.zaldadex.pedometer.ACTION_BROADCAST_CHECK_CLOSE_NOTIFY");

        filter.addAction("com.zaldadex.pedometer.ACTION_BROADCAST_CLICK_ALARM_TYPE1");
        filter.addAction("com.zaldadex.pedometer.ACTION_BROADCAST_CLICK_ALARM_TYPE2");
        filter.addAction("com.zaldadex.pedometer.ACTION_BROADCAST_CLICK_REMINDER");
        filter.addAction("com.zaldadex.pedometer.ACTION_BROADCAST_CLICK_GOAL");
        filter.addAction("com.zaldadex.pedometer.ACTION_BROADCAST_CLICK_NEW_RECORD");
        // Registered as not exported, so only broadcasts from this app reach onStatusReceived.
        ContextCompat.registerReceiver(this, statusReceiver, filter,
            ContextCompat.RECEIVER_NOT_EXPORTED);

        // From API 26 most implicit broadcasts no longer reach manifest receivers, so these are
        // registered at runtime. Of these actions, PedometerReceiver acts only on user-present and
        // merely logs the rest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pedometerReceiver = new PedometerReceiver ();
            IntentFilter pedometerFilter = new IntentFilter ();
            pedometerFilter.addAction (Intent.ACTION_USER_PRESENT);
            pedometerFilter.addAction(Intent.ACTION_BATTERY_LOW);
            pedometerFilter.addAction(Intent.ACTION_BATTERY_OKAY);
            pedometerFilter.addAction(Intent.ACTION_SCREEN_ON);
            pedometerFilter.addAction(Intent.ACTION_SCREEN_OFF);
            pedometerFilter.addAction(Intent.ACTION_POWER_CONNECTED);
            pedometerFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            registerReceiver(pedometerReceiver, pedometerFilter);
        }

        running = true;
        // Starts the one-minute status ping right away.
        handler.sendEmptyMessage(300);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending messages ends the ping loop, which would otherwise keep rescheduling
        // itself.
        handler.removeCallbacksAndMessages(null);

        Log.d("MyNotificationService", "onDestroy");

        if (statusReceiver != null) {
            unregisterReceiver(statusReceiver);
            statusReceiver = null;
        }

        if (pedometerReceiver != null) {
            unregisterReceiver (pedometerReceiver);
            pedometerReceiver = null;
        }

        if (notificationManager != null) {
            notificationManager.cancel(1);
        }

        notificationManager = null;

        // If running is still true, should-alive was not the reason for stopping, so a restart
        // signal goes out. The status receiver is already unregistered, so this instance does not
        // handle that signal itself.
        if(running){
            Intent restartIntent = new Intent("com.zaldadex.pedometer.ACTION_BROADCAST_UNEXPECTED_CLOSE");
            restartIntent.setPackage(getPackageName());
            sendBroadcast(restartIntent);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int flag =  super.onStartCommand(intent, flags, startId);
        // Once stopping has begun, commands are ignored and the flag from super is returned.
        if(!running){
            return flag;
        }

        Log.d("MyNotificationService", "onStartCommand");


        if (intent != null) {
            String action = intent.getAction();
            if (intent.hasExtra("bundle_key_steps") && intent.hasExtra(
                "bundle_key_calorie")) {
                int steps = intent.getIntExtra("bundle_key_steps", 0);
                double calorie = intent.getDoubleExtra("bundle_key_calorie", 0);

                Boolean quit = false;
                if(intent.hasExtra("bundle_key_counter_is_quit")){
                    // The flag is inverted: counter_is_quit false gives quit true, counter_is_quit
                    // true gives quit false, and a missing extra leaves quit false.
                    quit = !intent.getBooleanExtra("bundle_key_counter_is_quit",true);
                }

                // With quit false the update always runs. With quit true it runs only when a value
                // has changed or more than 500 ms have passed, so identical values arriving 300 ms
                // later are skipped.
                if (steps != lastSteps || calorie!=lastCalorie || SystemClock
                    .elapsedRealtime() > lastUpdateTime + 500 || !quit) {
                    updateNotification(steps, calorie,quit);
                }
            } else if ("com.zaldadex.pedometer.ACTION_BROADCAST_START_PAUSE".equals(action)) {
                // The totals are refreshed first so that lastSteps and lastCalorie hold current
                // values; passing true skips the close-dialogs broadcast.
                StepUtils.tryInitSteps(this);
                lastSteps = StepUtils.totalSteps;
                lastCalorie = StepUtils.totalCalorie;
                toggleStartPause(true);
            }
        }

        // Every command rechecks should-alive. Setting running to false first keeps onDestroy from
        // broadcasting an unexpected close.
        if(!StepUtils.getShouldAlive(this)){
            running = false;
            stopSelf();
        }

        return flag;
    }


    @Override
    public void onStatusReceived(Context context, String action, Intent intent) {
        // Extras may be null; only the status branch reads them, and it checks for null first.
        Bundle extras = intent.getExtras();

        Log.d("MyNotificationService", "onReceive " + action);
        if ("com.zaldadex.pedometer.BROADCAST_STATUS".equals(action)) {
            if (extras != null) {
                int steps = extras.getInt("bundle_key_steps", 0);
                int seconds = extras.getInt("bundle_key_seconds", 0);
                double calorie = extras.getDouble("bundle_key_calorie", 0);
                double nowSpeed = extras.getDouble("bundle_key_now_speed", 0);

                // The counter's totals are copied into the static fields of StepUtils for other
                // code in the process.
                StepUtils.totalSteps = steps;
                StepUtils.totalSeconds = seconds;
                StepUtils.totalCalorie = calorie;
                StepUtils.nowSpeed = nowSpeed;

                // Throws NullPointerException if CalcUtils returns no instance, which ends the
                // handler before the notification update.
                Objects.requireNonNull(CalcUtils.getInstance(context));
                float[] stepLevels = StepUtils.stepLevels;
                long goal = StepUtils.getGoal(context);

                long currentDateCode = FitnessHelper.getTodayDateCode();
                if(StepUtils.cachedDate != currentDateCode){
                    StepUtils.cachedDate = currentDateCode;
                }
                // Passes quit true, so updateNotification records the values and applies the
                // notification setting but returns before posting anything.
                if (steps != lastSteps || calorie!=lastCalorie || SystemClock
                    .elapsedRealtime() > lastUpdateTime + 500) {
                    updateNotification(steps,calorie,true);
                }


                // Every status broadcast is relayed in-process, whether or not the notification
                // changed.
                LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(new Intent("ACTION_LOCAL_BROADCAST_STEP_UPDATE"));

                if (extras.getBoolean("bundle_key_date_changed", false)) {
                    StepUtils.resetWeekRecordDate(context);
                }

            }
        } else if ("com.zaldadex.pedometer.ACTION_BROADCAST_START_PAUSE".equals(action)) {
            toggleStartPause (false);
        } else if ("com.zaldadex.pedometer.ACTION_BROADCAST_GUIDE_CLOSE_NOTIFICATION".equals(action)) {
            // Collapses system dialogs, then opens the main screen in a new task with the extra
            // ACTION_SHOW_NOTIFICATION.
            sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));

            Intent intent1 = StepUtils.buildMainIntent(this);
            intent1.putExtra("extra", "ACTION_SHOW_NOTIFICATION");
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            StepUtils.startActivitySafely(this,intent1);
        } else if ("com.zaldadex.pedometer.ACTION_BROADCAST_UNEXPECTED_CLOSE".equals(action)) {
            Log.d("MyNotificationService", "startSensorListenerService");
            if (StepUtils.getShouldAlive(this)) {
                StepUtils.startCounterService(this,null);
            }
        }else if ("com.zaldadex.pedometer.BROADCAST_CONFIG".equals(action)) {
            // Redraws from the last known values with quit false, so the notification is posted
            // when it is enabled.
            updateNotification(lastSteps, lastCalorie,false);
        }else if ("com.zaldadex.pedometer.ACTION_BROADCAST_CHECK_CLOSE_NOTIFY".equals(action)) {
            if(!StepUtils.getShouldAlive(this)){
                running = false;
                stopSelf();
            }
        }

    }

    @Override
    public void handleMessage(Message msg) {

        if (msg.what == 300) {
            Intent restartIntent = new Intent("com.zaldadex.pedometer.BROADCAST_NOTIFY_STATUS");
            restartIntent.setPackage(getPackageName());
            try {
                // Errors from sending are swallowed so that the reschedule below always runs.
                sendBroadcast(restartIntent);
            } catch (Throwable ignored) {

            }


            // The 60000 ms delay keeps the request on a one-minute cycle.
            handler.sendEmptyMessageDelayed(300, 60000);
        }
    }

    public final void toggleStartPause(boolean isNotificationClick) {
        // If counting is running, it is stopped. Otherwise counting starts, the main screen opens,
        // and the notification state is refreshed with quit true, which posts nothing.
        if (StepUtils.isCounterServiceRunning(this)) {
            StepUtils.stopCounting(this);
        } else {

            if (!isNotificationClick) {
                sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
            }

            StepUtils.startCounterService(this,null);

            Intent intent1 = StepUtils.buildMainIntent(this);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            StepUtils.startActivitySafely(this,intent1);

            updateNotification(lastSteps, lastCalorie, true);
        }
    }


    public final void updateNotification(int steps, double calorie, boolean quit) {
        // The time and values are recorded before the early returns, so the throttle also counts
        // calls that post nothing.
        lastUpdateTime = SystemClock.elapsedRealtime();
        lastSteps = steps;
        lastCalorie = calorie;


        SettingsPrefs prefs = (SettingsPrefs) StepUtils.getCounterPrefs (this);
        // The notification setting defaults to on; when it is off, any shown notification is
        // removed.
        if (!prefs.preferences.getBoolean("key_notification", true)) {
            if (notificationManager != null) {
                notificationManager.cancel(1);
            }
            return;
        }

        if(quit){
            return;
        }

        int pendingType = 0;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // Sets FLAG_IMMUTABLE on API 23+; from API 31, Android requires every pending intent
            // to declare itself mutable or immutable.
            pendingType |= PendingIntent.FLAG_IMMUTABLE;
        }
        // A random request code makes each call create a separate PendingIntent instead of
        // updating a shared one.
        activityPendingIntent = PendingIntent
            .getActivity(this, RandomSource.getRandom().nextInt(),
                StepUtils.buildMainIntent(this), pendingType);

        // The guide-close intent is built once with request code 2 and then reused.
        if(guideClosePendingIntent == null){
            Intent intent = new Intent("com.zaldadex.pedometer.ACTION_BROADCAST_GUIDE_CLOSE_NOTIFICATION");
            intent.setPackage(getPackageName());
            guideClosePendingIntent = PendingIntent.getBroadcast(this, 2,
                intent, pendingType);
        }

        String notificationChannelId = "step_counter_channel";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is looked up once, created at low importance if it is missing, and
            // cached. Below API 26 the channel id is still passed, but no channel exists.
            if (channel == null) {
                channel = notificationManager.getNotificationChannel(
                    "step_counter_channel");
                if (channel == null) {
                    channel = new NotificationChannel("step_counter_channel",
                        getString(R.string.step_counter_channel),
                        NotificationManager.IMPORTANCE_LOW);
                    notificationManager.createNotificationChannel(channel);
                }
            }
        }

        Notification notification = CounterService.buildNotification(this, notificationChannelId, steps, StepUtils.getGoal(this), calorie,
            activityPendingIntent, guideClosePendingIntent);

        // buildNotification may return null, in which case nothing is posted.
        if (notification != null) {
            notificationManager.notify(1, notification);
        }
    }


}
