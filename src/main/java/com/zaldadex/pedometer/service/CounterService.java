/*
 * Runs a long-lived Android service that counts steps from the hardware step counter or step
 * detector, from a software accelerometer detector, or from a detector object of type
 * SettingActivity. It folds those steps into a per-day StepInfo, which is cached in
 * SharedPreferences, saved to the database on background threads and shown in a foreground
 * notification. Nearly all work goes through a WeakHandler whose onMessage dispatches the MSG_
 * codes, including delayed loops that re-post themselves for refreshes, polling, log flushing and
 * cache writes. Sensor events flow from onSensorChanged to handleStepEvent, which turns cumulative
 * hardware totals into validated deltas against a persisted baseline. They then pass through
 * addSteps, applySteps and addStepsToInfo, which handle day rollover, saving and reporting.
 * onCreate must run first, because it creates the handler and a placeholder StepInfo that
 * MSG_INIT_DB later replaces with the stored day.
 */
package com.zaldadex.pedometer.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import app.fitness.helper.FitnessHelper;

import text.StringUtils;

import coach.leap.fitness.home.workout.training.R;

import com.zaldadex.pedometer.SettingActivity;
import com.zaldadex.pedometer.model.StepInfo;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.explore.StepDataWrapper;

import app.util2.AppUtils;

import action.ActionHelper;

import prefs.SettingsPrefs;
import common.WeakHandler;

import com.zaldadex.pedometer.utils.CalcUtils;
import app.steps.util.RandomSource;
import app.steps.util.ReminderUtils;
import app.steps.util.ServiceBinder;
import app.steps.util.SpeedUtils;
import app.steps.util.StepDetector;
import app.steps.util.StepStatistics;
import app.steps.util.StepUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

/**
 * Implements SensorEventListener so this object receives raw sensor events, and
 * WeakHandler.Callback so handler messages come back to onMessage. Public mutable fields hold all
 * counting state and are touched by handler messages, sensor callbacks, the broadcast receiver and
 * save threads.
 */
public class CounterService extends Service implements SensorEventListener, WeakHandler.Callback {
    private static final String TAG = "CounterService";

    /**
     * Message codes handled by onMessage; they only need to be distinct within this handler.
     * Several senders check hasMessages before posting, so a code acts as a single pending timer,
     * and removeMessages is used to restart or cancel a delay.
     */
    private static final int MSG_UPDATE_STEP_AUTO = 256;
    private static final int MSG_SENSOR_EVENT = 257;
    private static final int MSG_DELAY_REPORT_STEPS = 261;
    private static final int MSG_RESET_STEP_INFO = 263;
    private static final int MSG_UNEXPECTED_CLOSE = 264;
    private static final int MSG_DATE_CHANGED = 265;
    private static final int MSG_INIT_DB = 272;
    private static final int MSG_FLUSH_LOG_INFO = 273;
    private static final int MSG_FLUSH_DATA_INFO = 274;
    private static final int MSG_REQUEST_FROM_SETTINGS = 275;
    private static final int MSG_LOG_STEPS = 276;
    // reset rect counts and start time
    private static final int MSG_REQUEST_FROM_SETTINGS_RESET = 277;
    private static final int MSG_REQUEST_SENSOR_REGISTER = 278;
    private static final int MSG_SETUP_ALARM = 279;
    private static final int MSG_APPLY_SETTING = 288;
    private static final int MSG_SWITCH_TO_SCREEN_OFF_SOFT = 289;
    private static final int MSG_SWITCH_TO_SCREEN_ON_SOFT = 290;
    private static final int MSG_SAVE_SCREEN_OFF_CACHE = 291;
    private static final int MSG_UNREGISTER = 293;
    private static final int MSG_DELAY_SAVE_CACHE = 294;
    private static final int MSG_DATABASE_SAVED = 295;
    private static final int MSG_SAVE_STEP_INFO = 296;
    private static final int MSG_NOTIFY_NOTIFICAITON = 297;

    /**
     * Process-wide weak cache of the preferences wrapper built by getPreferences. Once the wrapper
     * is collected, the next call rebuilds it, so callers go through getPreferences rather than
     * reading this field.
     */
    public static WeakReference<SharedPreferences> sharedPrefsRef;
    /**
     * Result of the one-time system property probe in buildNotification: null until the first
     * notification is built, then fixed for the life of the process.
     */
    public static Boolean isVivoOs;
    /**
     * Both wake locks are static, so they are shared across service instances. updateWakeLock
     * holds either the long one until release or the short one for ten seconds, and onDestroy
     * releases and clears whichever is held.
     */
    public static PowerManager.WakeLock longWakeLock;
    public static PowerManager.WakeLock shortWakeLock;

    /**
     * Elapsed-realtime of the last BROADCAST_NOTIFY_STATUS, where zero means none yet.
     * pushStepsToWidget treats a value under five minutes old as an acknowledgement and otherwise
     * keeps scheduling refreshes.
     */
    public long lastStatusNotifyTime;
    // false once the counter is paused on purpose
    public boolean wasRunning;

    public WeakHandler<CounterService> handler = null;
    // step counts since midnight of now day
    public int currentSteps = -1;
    /**
     * Total last saved to the database. addStepsToInfo posts a delayed MSG_DELAY_REPORT_STEPS
     * whenever currentSteps differs from it, so the initial -1 makes the first update schedule
     * one.
     */
    public int reportedSteps = -1;

    /**
     * Record for the day being counted. onCreate installs a fresh placeholder so it is not null,
     * MSG_INIT_DB swaps in the stored day, and later day rollovers, resets and database merges
     * replace the reference.
     */
    public StepInfo stepInfo = null;
    /**
     * Per-day records counted by the soft detector while the screen is off in screenOffSoftMode;
     * null when no screen-off session is open. It is mirrored into the step_info_container
     * preference so a restart can restore it.
     */
    public StepDataWrapper screenOffStepCache = null;
    /**
     * Set once MSG_INIT_DB has loaded today's record. Before that, applySteps logs incoming steps
     * as lost, pushStepsToWidget only schedules a retry and onDestroy skips saving.
     */
    public boolean initialized = false;

    public boolean notificationEnabled = true;
    /**
     * When true, registerSensors skips the hardware step sensors and falls back to the software
     * detectors; only applyConfig changes it.
     */
    public boolean forceSoftCounting = false;
    /**
     * Wall-clock time of the last database save. addStepsToInfo forces a save when this is over
     * ten minutes old or falls in another hour. The save thread updates it, so the addSteps call
     * after MSG_DATABASE_SAVED does not save again.
     */
    public long lastSaveTime = System.currentTimeMillis();
    /**
     * Set after each completed database save, handed once to StepUtils.notifyStepsChanged, and
     * cleared by pushStepsToWidget.
     */
    public boolean needsSync = false;
    /**
     * True until the first onStartCommand finishes. Until then config is applied even when the
     * start intent is not null, and a null intent is not treated as a restart.
     */
    public boolean firstStart = true;
    /**
     * Decided per device model in registerSensors. It keeps the hardware sensor but also runs the
     * SettingActivity detector while the screen is off, buffering that detector's steps in
     * screenOffStepCache.
     */
    public boolean screenOffSoftMode = false;
    /**
     * Decided per device model in registerSensors. It makes handleStepEvent use the branch that
     * accepts counter resets and takes the measured sensor silence in speedStats.lastEpoch as a
     * step duration.
     */
    public boolean xiaomiSensorMode = false;
    /**
     * Tri-state: null means unknown and makes updateWakeLock query PowerManager. Screen broadcasts
     * set it directly.
     */
    public Boolean screenOffState = null;
    public Boolean deviceIdleState = null;
    /**
     * Screen state before the latest change, recorded by the screen on/off helpers and by
     * updateWakeLock.
     */
    public Boolean previousScreenOff = null;
    /**
     * Number of long wake lock acquisitions while the screen stayed off. updateWakeLock resets it
     * whenever the screen is on and stops acquiring above 9999.
     */
    public int wakeCount = 0;
    /**
     * True once the current screen-off cache has been settled by processScreenOffSteps, so each
     * session is merged at most once.
     */
    public boolean screenOffSettled = false;
    /**
     * Elapsed-realtime of the last sensor event or screen change. checkReRegisterListeners
     * re-registers sensors when it is more than five minutes old.
     */
    public long lastSensorTime = 0L;
    public long lastCacheTime = System.currentTimeMillis();
    /**
     * Daily goal used as the maximum of the notification progress bar; applyConfig replaces zero
     * or negative values with 6000.
     */
    public int goalSteps = 6000;

    public NotificationKillerConnection killerConnection = null;
    public PendingIntent openAppIntent = null;
    public PendingIntent guideCloseIntent = null;
    public NotificationChannel stepChannel = null;
    // params
    public float stepSensitivity = 2.96F;
    /**
     * Sensitivity level from settings, nominally 1 to 5; startType1Detector receives it minus one.
     */
    public int sensitivityLevel = 2;
    public boolean recordRawSteps = true;
    /**
     * Sensor.TYPE_* constant in use, zero when nothing is registered. unregisterSensors clears it,
     * and registerSensors sets it to the step counter, the step detector or the accelerometer
     * type. The accelerometer type is used also when the SettingActivity detector runs.
     */
    public int sensorType = 0;

    /**
     * Zero-length array used only as a monitor, so save threads do their database work one at a
     * time.
     */
    public final byte[] lock = new byte[0];
    /**
     * Volatile because save threads read it. Once onDestroy sets it, a save thread that has not
     * yet entered its locked block returns without writing.
     */
    public volatile boolean destroyed = false;
    // hard steps, for drop fast
    public long lastHardElapsed = -1L;
    public long lastHardTime = -1L;
    public int lastHardSteps = -1;
    /**
     * Learned average milliseconds per step, -1 until loaded. It defaults to 550 and is refined by
     * validateStepReading from small step batches.
     */
    public float cacheSaveSpeed = -1.0F;
    // hard step < 0, means drop
    public boolean minusState = false;
    /**
     * Set when a hardware delta fails validation. lastDropSteps keeps that total, so the next
     * reading at or above it re-bases instead of counting the rejected steps.
     */
    public boolean dropTooFast = false;
    public int lastDropSteps = 0;
    /**
     * Counter total at which a decrease was first seen. While minusState holds, repeats of this
     * total keep reporting the same negative delta.
     */
    public int lastMinusSteps = 0;
    /**
     * Milliseconds spent in zero-step hardware events since the last walk. It is passed to
     * validateStepReading as zeroTotalMs, so a burst of steps can borrow that time as its
     * duration.
     */
    public int zeroStepTotal = 0;
    /**
     * Duration of the previous hardware event if it had zero steps, otherwise zero; forwarded as
     * carriedHardMs.
     */
    public int lastHardMs = 0;
    /**
     * Counts consecutive positive-step events; after more than five, the accumulated zero-step
     * time is discarded.
     */
    public int zeroStepCount = 0;
    /**
     * True after a positive-step event, so a following zero-step event at the same saved total
     * restarts zeroStepTotal instead of adding to it.
     */
    public boolean hadPositiveSteps = false;

    /**
     * Created lazily by getStepDetector; holds the running state of the software detector and the
     * last value of the hardware counter.
     */
    public StepDetector stepDetector = null;
    /**
     * Used only in xiaomiSensorMode. Its lastEpoch carries the sensor silence measured in
     * checkReRegisterListeners into the next accepted hardware reading, and is set to -1 once
     * used.
     */
    public StepState speedStats = null;

    // for type 1
    public SettingActivity settingActivity = null;
    /**
     * Thread that ran onCreate. onSensorChanged handles events inline when called on it and posts
     * MSG_SENSOR_EVENT from any other thread.
     */
    public Thread mainThread = null;

    /**
     * Registered once, as not exported, during the initial MSG_REQUEST_SENSOR_REGISTER, and
     * unregistered in onDestroy. Most branches only forward work into handler messages.
     */
    public BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "onReceive " + action);
            if (action == null) {
                return;
            }

            if ("com.zaldadex.pedometer.BROADCAST_CONFIG".equals(action)) {
                // Keeps the old force-soft flag because applyConfig re-registers sensors when it
                // flips, which changes which wake lock updateWakeLock should hold.
                boolean oldForceSoft = forceSoftCounting;
                CounterService.this.applyConfig(intent, true);
                if (oldForceSoft != forceSoftCounting) {
                    updateWakeLock();
                }
            } else if ("com.zaldadex.pedometer.ACTION_BROADCAST_REQ_DATA".equals(action)) {
                // refresh
                scheduleStepCheck(0L);
            } else if ("com.zaldadex.pedometer.ACTION_BROADCAST_RESET_DATA".equals(action)) {
                // The date arrives as a long extra but travels in arg1 as an int.
                // MSG_RESET_STEP_INFO ignores zero, which is also the value when the extra is
                // missing.
                Message m = Message.obtain();
                m.what = MSG_RESET_STEP_INFO;
                m.arg1 = (int) intent.getLongExtra("bundle_key_date", 0L);
                handler.sendMessageDelayed(m, 0L);
            } else if ("com.zaldadex.pedometer.ACTION_BROADCAST_PAUSE_STEP_COUNTER".equals(action)) {
                // Cleared before stopSelf, so onDestroy invalidates the hardware baseline instead
                // of broadcasting an unexpected close.
                wasRunning = false;
                CounterService.this.stopSelf();
            } else if ("com.zaldadex.pedometer.ACTION_BROADCAST_UNEXPECTED_CLOSE".equals(action)) {
                handler.sendEmptyMessageDelayed(MSG_UNEXPECTED_CLOSE, 0L);
            } else if ("com.zaldadex.pedometer.ACTION_BROADCAST_SET_STEPS".equals(action)) {
                // for debug
                long date = intent.getLongExtra("DATE", -1L);
                long hour = intent.getLongExtra("HOUR", -1L);
                long step = intent.getLongExtra("STEP", -1L);
                // All three extras must be present and non-negative. Today's date edits the live
                // record; another date loads or creates that day's record. Both are saved without
                // comparing against the database.
                if (date < 0 || hour < 0 || step < 0) {
                    return;
                }
                CounterService service = CounterService.this;
                if (date == stepInfo.mDate) {
                    stepInfo.setHourStep(service, (int) hour, (int) step);
                    saveStepInfoAsync(stepInfo, false, false);
                } else {
                    StepInfo stepInfo2 = AppUtils.queryStepInfoByDate(service, date);
                    if (stepInfo2 == null) {
                        stepInfo2 = new StepInfo(service, -1L, date, null);
                    }
                    stepInfo2.setHourStep(service, (int) hour, (int) step);
                    saveStepInfoAsync(stepInfo2, false, false);
                }
                Toast.makeText(service,
                        String.format(Locale.ENGLISH, "set step %d at %d on %d", step, hour, date),
                        Toast.LENGTH_SHORT).show();
            } else if (ActionHelper.buildAction(context, ".ACTION_BROADCAST_DATE_CHANGED").equals(action)) {
                // check reminder at 0:00
                handler.sendEmptyMessageDelayed(MSG_DATE_CHANGED, 0L);
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // Replaces any pending re-registration, so only one runs, half a second after the
                // screen turns off. MSG_UNREGISTER itself skips it when a SettingActivity detector
                // or screen-off soft mode is active.
                handler.removeMessages(MSG_UNREGISTER);
                handler.sendEmptyMessageDelayed(MSG_UNREGISTER, 500L);

                delayCheckScreenOffSoft();
                updateWakeLock();
                // Screen changes count as sensor activity, so checkReRegisterListeners measures
                // silence from here.
                lastSensorTime = SystemClock.elapsedRealtime();
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                delayCheckScreenOnSoft();
                updateWakeLock();
                lastSensorTime = SystemClock.elapsedRealtime();
            } else if ("com.zaldadex.pedometer.ACTION_BROADCAST_REQ_SERVICE_UPDATE".equals(action)) {
                // A forced update with no steps makes addStepsToInfo save to the database and
                // write the preference cache at once.
                updateStepInfo(0, 0, true);
            } else if ("com.zaldadex.pedometer.ACTION_BROADCAST_RUN_TEST_DATA".equals(action)) {
                intent.getBooleanExtra("reset", false);
            } else if (Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
                synchronized (FitnessHelper.EMPTY_BYTES) {
                }
            } else if ("com.zaldadex.pedometer.BROADCAST_NOTIFY_STATUS".equals(action)) {
                lastStatusNotifyTime = SystemClock.elapsedRealtime();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                checkReRegisterListeners();
            } else if (PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED.equals(action)) {
                // Clearing the cached idle state makes updateWakeLock query PowerManager again,
                // which fills deviceIdleState before it is logged and read below.
                deviceIdleState = null;
                updateWakeLock();
                logStatus("updateIdleStatus " + deviceIdleState);
                flushStatusLog(true, statusLog);
                if (!deviceIdleState) {
                    checkReRegisterListeners();
                    scheduleStepCheck(100L);
                }
            }
        }
    };

    /**
     * Bookkeeping for the SettingActivity detector: steps already taken from it, when it was
     * started, and when its last steps were consumed. startType1Detector resets all three
     * together.
     */
    public int type1StepCount = 0;
    public long type1StartTime = 0L;
    public long type1LastTime = 0L;

    /**
     * Values last written by scheduleStepLog, so the ten-minute log only records changes.
     */
    public int lastLoggedSteps = 0;
    public int lastLoggedScreenOffSteps = 0;

    /**
     * Most recent save thread. Each saveStepInfoAsync call starts a new one and overwrites this
     * reference.
     */
    public volatile Thread saveThread = null;
    public NotificationManager notificationManager = null;
    /**
     * Set when startForeground has been called with a notification. It lets updateForeground skip
     * rebinding the notification service when no refresh is requested.
     */
    public boolean foregroundStarted = false;

    /**
     * Wall-clock time of the last write of the screen-off cache to preferences, which limits those
     * writes to one per three seconds.
     */
    public long lastCacheWriteTime = 0L;
    /**
     * Pending lines for the status log and the sensor data log, filled through handler messages
     * and written out by the MSG_FLUSH_* cases.
     */
    public StringBuilder statusLog = new StringBuilder(4096);
    public StringBuilder dataLog = new StringBuilder(4096);
    /**
     * Elapsed-realtime of the last write of each buffer; a buffer whose last write is over five
     * seconds old is written on its next message.
     */
    public long lastStatusFlushTime = 0L;
    public long lastDataLogFlushTime = 0L;

    /**
     * Posts a single MSG_UPDATE_STEP_AUTO, which runs addSteps with zero steps to refresh saving
     * and notifications. If one is already pending, the earlier one wins and time is ignored;
     * addSteps cancels any pending one.
     */
    public final void scheduleStepCheck(long time) {
        if (!handler.hasMessages(MSG_UPDATE_STEP_AUTO)) {
            handler.sendEmptyMessageDelayed(MSG_UPDATE_STEP_AUTO, time);
        }
    }

    /**
     * Records the screen-on transition. In screen-off soft mode it settles the screen-off cache
     * half a second later; a hardware event arriving in between may settle it first through
     * processScreenOffSteps.
     */
    private void delayCheckScreenOnSoft() {
        Log.d(TAG, "delayCheckScreenOnSoft  " + screenOffSoftMode);
        previousScreenOff = screenOffState;
        screenOffState = Boolean.FALSE;

        if (screenOffSoftMode) {
            handler.sendEmptyMessageDelayed(MSG_SWITCH_TO_SCREEN_ON_SOFT, 500L);
        }
    }

    /**
     * Records the screen-off transition and, in screen-off soft mode, opens a new screen-off
     * session at once through MSG_SWITCH_TO_SCREEN_OFF_SOFT.
     */
    private void delayCheckScreenOffSoft() {
        Log.d(TAG, "delayCheckScreenOffSoft  " + screenOffSoftMode);
        previousScreenOff = screenOffState;
        screenOffState = Boolean.TRUE;

        if (screenOffSoftMode) {
            handler.sendEmptyMessage(MSG_SWITCH_TO_SCREEN_OFF_SOFT);
        }
    }

    /**
     * Opens a screen-off soft-counting session. An unsettled previous cache is first settled with
     * a hardware count of zero, so any steps it holds are merged. A fresh cache is then created,
     * and the SettingActivity detector is started if none is running and its library is loaded.
     */
    private void doCheckScreenOffSoft() {
        if (!screenOffSoftMode) {
            return;
        }

        if (screenOffStepCache != null && !screenOffSettled) {
            processScreenOffSteps(0);
        }
        Log.d(TAG, "doCheckScreenOffSoft at " + stepInfo.getTotalSteps());
        screenOffStepCache = new StepDataWrapper(this, System.currentTimeMillis());

        if (settingActivity == null && SettingActivity.libraryLoaded) {
            settingActivity = new SettingActivity();
            startType1Detector(settingActivity, sensitivityLevel - 1);
            pollType1Steps(true);
            logStatus("Screen Soft Start");
        }
        // Cleared last, so the new cache is settled by the next screen-on or hardware reading.
        screenOffSettled = false;
    }

    /**
     * Settles the screen-off session by comparing the soft count with hardStep, the hardware delta
     * over the same period. If the soft cache counted more, each cached day is merged and saved,
     * stepInfo becomes today's record and true tells the caller to drop its hardware delta.
     * Otherwise the cache is discarded and false lets the hardware steps count. Example: soft 120
     * with hard 80 merges and returns true; soft 120 with hard 150 returns false. The session is
     * closed in both cases.
     */
    @SuppressWarnings("unchecked")
    public boolean processScreenOffSteps(int hardStep) {
        if (hardStep > 0) {
            Log.d(TAG, "processScreenOffSteps hard step " + hardStep);
        }

        boolean tryMerge = false;

        if (screenOffStepCache != null) {
            int softStep = screenOffStepCache.getTotalSteps();
            String temp = "processScreenOffSteps soft step " + softStep + ", hard " + hardStep + ", now " + stepInfo.getTotalSteps();
            Log.d(TAG, temp);
            logStatus(temp);
            if (hardStep < softStep) {
                // the soft counter saw more steps while the screen was off, merge them into the stored days
                StepDataWrapper cache = screenOffStepCache;
                StepInfo current = stepInfo;
                long now = System.currentTimeMillis();
                long today = FitnessHelper.toDateCodeFromMillis(now);
                StepInfo todayInfo = null;
                // A cached day equal to the live record's date merges into stepInfo itself; other
                // days come from the database, and a day absent there is saved as cached.
                for (StepInfo cached : (ArrayList<StepInfo>) cache.data) {
                    long date = cached.mDate;
                    StepInfo stored;
                    if (date != current.mDate) {
                        stored = AppUtils.queryStepInfoByDate(this, date);
                    } else {
                        stored = current;
                    }
                    if (stored != null) {
                        stored.merge(this, cached);
                        cached = stored;
                    }
                    AppUtils.saveStepInfo(this, cached);
                    if (today == cached.mDate) {
                        todayInfo = cached;
                    }
                }
                // If no cached day is today, for example when the session crossed midnight with no
                // steps since, today's record is loaded or created, so stepInfo still points at
                // the current day.
                if (todayInfo == null) {
                    todayInfo = AppUtils.queryStepInfoByDate(this, today);
                    if (todayInfo == null) {
                        todayInfo = new StepInfo(this, now);
                    }
                }
                stepInfo = todayInfo;
                scheduleStepCheck(0L);
                tryMerge = true;
            }
            // The persisted copy is removed whether or not a merge happened, so a restart cannot
            // restore an already settled session.
            getPreferences().edit().remove("step_info_container").apply();
        }

        screenOffSettled = true;
        screenOffStepCache = null;

        return tryMerge;
    }

    /**
     * Bound by updateForeground when notifications are off below Android O. On connection it puts
     * this service in the foreground. If notifications are off, it also makes the bound
     * NotificationKillerService start and then stop foreground with the same id 1. Finally it
     * unbinds and drops itself, so the next update binds anew.
     */
    public class NotificationKillerConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                Notification notification = buildForegroundNotification();
                if (notification != null) {
                    startForeground(1, notification);
                    foregroundStarted = true;
                }

                if (!notificationEnabled) {
                    Service killerService = ((NotificationKillerService.LocalBinder) service).getService();
                    if (killerService != null) {
                        Notification notification1 = buildForegroundNotification();
                        if (notification1 != null) {
                            killerService.startForeground(1, notification1);
                        }
                        killerService.stopForeground(true);
                    }
                }

                unbindService(killerConnection);
                killerConnection = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    /**
     * Runs each MSG_ code on the handler's thread, which keeps work posted from sensor callbacks,
     * broadcasts and save threads in one ordered queue. Unknown codes are ignored.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onMessage(Message msg) {
        switch (msg.what) {
            // MSG_UPDATE_STEP_AUTO and the date-change message both run addSteps with zero steps.
            // That still rolls over the day, saves when due and refreshes the notification.
            case MSG_UPDATE_STEP_AUTO:
                addSteps(0, 0);
                break;
            case MSG_SENSOR_EVENT:
                if (msg.obj instanceof StepDetector.StepEvent) {
                    handleStepEvent((StepDetector.StepEvent) msg.obj);
                }
                break;
            case MSG_DELAY_REPORT_STEPS:
                updateStepInfo(0, 0, false);
                break;
            case MSG_RESET_STEP_INFO: {
                int date = msg.arg1;
                // A new empty record for the given date keeps only the previous weight and its
                // timestamp. It is saved without comparing against the database, and speed and
                // widget values are zeroed.
                if (date != 0) {
                    float stepMetric = stepInfo.getMetricWeight();
                    long weightTimeStamp = stepInfo.getWeightTimeStamp();
                    stepInfo = new StepInfo(this, -1L, date, null);
                    stepInfo.setMetricWeight(stepMetric, weightTimeStamp);
                    stepInfo.setTimeStamp(System.currentTimeMillis());
                    saveStepInfoAsync(stepInfo, false, false);
                    SpeedUtils.reset();
                    pushStepsToWidget(0, 0, 0.0, 0.0, false);
                    logStatus("reset Step");
                }
                break;
            }
            case MSG_UNEXPECTED_CLOSE:
                StepUtils.notifyNotificationService(this, getTotalSteps(), getCalories(), Boolean.TRUE);
                break;
            case MSG_DATE_CHANGED:
                addSteps(0, 0);
                // The reminder alarm with id 10 is re-armed for the start of tomorrow, given as a
                // delay from now.
                ReminderUtils.cancelAlarm(this, 10);
                ReminderUtils.scheduleAlarm(this, 10, FitnessHelper.getTomorrowStartMillis() - System.currentTimeMillis());
                break;
            case MSG_INIT_DB: {
                long nowDate = System.currentTimeMillis();
                // Loads today's record through StepUtils. When one exists, lastSaveTime is set to
                // now, so the next update does not force a save; otherwise a new record is used
                // and lastSaveTime keeps the service start time.
                StepInfo cache = StepUtils.loadStepInfo(this, FitnessHelper.toDateCodeFromMillis(nowDate));
                if (cache == null) {
                    cache = new StepInfo(this, nowDate);
                } else {
                    lastSaveTime = nowDate;
                }
                stepInfo = cache;
                currentSteps = cache.getTotalSteps();

                logStatus("init steps " + currentSteps + ", " + stepInfo.toSummaryString());
                lastLoggedSteps = currentSteps;
                scheduleStepLog();

                // The hardware baseline is loaded before initialized is set. The save scheduled
                // 100 ms later uses compareDb and fromTimer, so the database copy comes back
                // through MSG_DATABASE_SAVED.
                loadHardSaveState();
                initialized = true;
                handler.sendEmptyMessageDelayed(MSG_SAVE_STEP_INFO, 100L);
                break;
            }
            case MSG_FLUSH_LOG_INFO: {
                Object content = msg.obj;
                if (content instanceof String) {
                    String contentString = String.valueOf(content);
                    // Each posted line is separated by a newline. A delayed flush message carries
                    // no string and only retries the flush.
                    if (statusLog.length() == 0 || statusLog.charAt(statusLog.length() - 1) != '\n') {
                        statusLog.append('\n');
                    }
                    statusLog.append(contentString);
                }
                flushStatusLog(false, statusLog);
                break;
            }
            case MSG_FLUSH_DATA_INFO: {
                Object dataContent = msg.obj;
                if (dataContent != null) {
                    dataLog.append(String.valueOf(dataContent));
                }
                long now = SystemClock.elapsedRealtime();
                int length = dataLog.length();
                // The data log is written when it exceeds 4096 characters, when five seconds have
                // passed since the last write, or when the character before last is a newline.
                // Otherwise a newline is appended and one delayed retry is kept pending.
                if (length > 4096 || lastDataLogFlushTime + 5000L < now || (length > 2 && dataLog.charAt(length - 2) == '\n')) {
                    lastDataLogFlushTime = now;
                    app.steps.util.AppUtils logUtils = app.steps.util.AppUtils.getInstance();
                    String data = dataLog.toString();
                    // The log utility singleton is locked during the append. Each write adds a
                    // CRLF and the current time before the buffered data, and the buffer is
                    // emptied even if the write failed.
                    synchronized (logUtils) {
                        try {
                            File file = logUtils.getCrashFile(this, "data.log");
                            String header = "\r\n" + logUtils.getCurrentTime() + "-->";
                            FileOutputStream stream = new FileOutputStream(file, true);
                            stream.write(header.getBytes());
                            stream.write(data.getBytes());
                            stream.flush();
                            stream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    dataLog.setLength(0);
                } else if (length > 0) {
                    dataLog.append('\n');
                    if (!handler.hasMessages(MSG_FLUSH_DATA_INFO)) {
                        handler.sendEmptyMessageDelayed(MSG_FLUSH_DATA_INFO, 5000L);
                    }
                }
                break;
            }
            // Two polling loops for the SettingActivity detector, through g() every 400 ms and
            // through u() every 1000 ms; pollType1Steps re-posts both.
            case MSG_REQUEST_FROM_SETTINGS:
                pollType1Steps(false);
                break;
            case MSG_LOG_STEPS:
                scheduleStepLog();
                break;
            case MSG_REQUEST_FROM_SETTINGS_RESET:
                pollType1Steps(true);
                break;
            case MSG_REQUEST_SENSOR_REGISTER: {
                // obj is Boolean.TRUE only from onCreate. That first pass also records the device
                // model, restores a screen-off cache and registers the broadcast receiver, while
                // passes with FALSE only register sensors.
                Object option = msg.obj;
                boolean onInit = false;
                if (option instanceof Boolean) {
                    onInit = (Boolean) option;
                }
                registerSensors(onInit);
                if (onInit) {
                    SharedPreferences preferences = getPreferences();
                    String modelInfo = "\"" + Build.MANUFACTURER + "\" \"" + Build.DEVICE + "\" \"" + Build.MODEL;
                    String value = preferences.getString("model_info", "");
                    if (!value.equalsIgnoreCase(modelInfo)) {
                        preferences.edit().putString("model_info", modelInfo).apply();
                    }
                    if (screenOffSoftMode) {
                        // The stored container is a comma-separated list of timestamp and Base64
                        // pairs, so "t1,b1,t2,b2" holds two records. A trailing odd element is
                        // ignored, and reading stops at the first pair that fails to parse,
                        // keeping the records before it.
                        String cacheData = getPreferences().getString("step_info_container", "");
                        StepDataWrapper cache = new StepDataWrapper(3);
                        if (!TextUtils.isEmpty(cacheData)) {
                            String[] contents = cacheData.split(",");
                            int length = contents.length;
                            int s = 0;
                            while (s < length / 2) {
                                try {
                                    long stamp = Long.parseLong(contents[s * 2]);
                                    StepInfo info = StepInfo.parseFromBase64(this, contents[s * 2 + 1], stamp);
                                    if (info != null) {
                                        ((ArrayList<StepInfo>) cache.data).add(info);
                                    } else {
                                        // stop at the first unreadable record
                                        break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    break;
                                }
                                s++;
                            }
                        }
                        // The restored cache stays unsettled, so the next screen-on or hardware
                        // reading merges it.
                        screenOffStepCache = cache;
                        screenOffSettled = false;
                    }
                    IntentFilter configFilter = new IntentFilter("com.zaldadex.pedometer.BROADCAST_CONFIG");
                    configFilter.addAction("com.zaldadex.pedometer.ACTION_BROADCAST_REQ_DATA");
                    configFilter.addAction("com.zaldadex.pedometer.ACTION_BROADCAST_RESET_DATA");
                    configFilter.addAction("com.zaldadex.pedometer.ACTION_BROADCAST_PAUSE_STEP_COUNTER");
                    configFilter.addAction("com.zaldadex.pedometer.ACTION_BROADCAST_UNEXPECTED_CLOSE");
                    configFilter.addAction("com.zaldadex.pedometer.ACTION_BROADCAST_SET_STEPS");
                    configFilter.addAction(ActionHelper.buildAction(this, ".ACTION_BROADCAST_DATE_CHANGED"));
                    configFilter.addAction(Intent.ACTION_SCREEN_OFF);
                    configFilter.addAction(Intent.ACTION_SCREEN_ON);
                    configFilter.addAction("com.zaldadex.pedometer.ACTION_BROADCAST_REQ_SERVICE_UPDATE");
                    configFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
                    configFilter.addAction("com.zaldadex.pedometer.BROADCAST_NOTIFY_STATUS");
                    // ACTION_DEVICE_IDLE_MODE_CHANGED exists only from Android M. From Tiramisu
                    // the framework flag is passed directly; both branches register the receiver
                    // as not exported.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        configFilter.addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED);
                    }
                    configFilter.addAction(Intent.ACTION_USER_PRESENT);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        registerReceiver(screenReceiver, configFilter, Context.RECEIVER_NOT_EXPORTED);
                    } else {
                        ContextCompat.registerReceiver(this, screenReceiver, configFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
                    }
                }
                break;
            }
            case MSG_SETUP_ALARM:
                ReminderUtils.cancelAlarm(this, 10);
                ReminderUtils.scheduleAlarm(this, 10, FitnessHelper.getTomorrowStartMillis() - System.currentTimeMillis());
                break;
            case MSG_APPLY_SETTING: {
                Object settings = msg.obj;
                // Persists the bundle that applyConfig sent, writing each key only when it differs
                // from the stored value. Keys missing from the bundle read as 0 or false.
                if (settings instanceof Bundle) {
                    Bundle settingsBundle = (Bundle) settings;
                    if (settingsBundle != null) {
                        SharedPreferences preferences = getPreferences();
                        SharedPreferences.Editor editor = preferences.edit();
                        copyFloatSetting(preferences, editor, settingsBundle, "key_step_stride");
                        copyFloatSetting(preferences, editor, settingsBundle, "key_step_duration");
                        copyFloatSetting(preferences, editor, settingsBundle, "key_weight");
                        boolean notification = settingsBundle.getBoolean("key_notification");
                        if (notification != preferences.getBoolean("key_notification", false)) {
                            editor.putBoolean("key_notification", notification);
                        }
                        copyIntSetting(preferences, editor, settingsBundle, "key_sensitivity_new");
                        copyIntSetting(preferences, editor, settingsBundle, "key_save_power");
                        copyIntSetting(preferences, editor, settingsBundle, "key_goal");
                        editor.apply();
                    }
                }
                break;
            }
            case MSG_SWITCH_TO_SCREEN_OFF_SOFT:
                doCheckScreenOffSoft();
                break;
            case MSG_SWITCH_TO_SCREEN_ON_SOFT:
                // Screen-on in soft mode settles the cache with a hardware count of zero, so any
                // soft steps are merged. It is skipped when a hardware reading has already settled
                // the cache.
                if (screenOffSoftMode && !screenOffSettled) {
                    processScreenOffSteps(0);
                }
                break;
            case MSG_SAVE_SCREEN_OFF_CACHE:
                updateScreenOffSteps(0, 0);
                break;
            case MSG_UNREGISTER:
                // Sensors are re-registered only when the accelerometer or a hardware sensor is
                // used on its own; with a SettingActivity detector or screen-off soft mode the
                // listeners are kept.
                if (settingActivity == null && !screenOffSoftMode) {
                    unregisterSensors();
                    registerSensors(false);
                }
                break;
            case MSG_DELAY_SAVE_CACHE:
                cacheStepInfo(stepInfo);
                break;
            case MSG_DATABASE_SAVED:
                // A save result for the current date replaces stepInfo after mergeHour combines it
                // with the live record. A null obj, sent when the save neither changed the data
                // nor came from MSG_SAVE_STEP_INFO, leaves stepInfo as is.
                if (msg.obj instanceof StepInfo && ((StepInfo) msg.obj).mDate == stepInfo.mDate) {
                    StepInfo toSave = (StepInfo) msg.obj;
                    toSave.mergeHour(stepInfo);
                    stepInfo = toSave;
                }
                // Every completed save flags a sync for the next notifyStepsChanged and refreshes
                // the notification through addSteps with zero steps.
                needsSync = true;
                logStatus(stepInfo.toSummaryString());
                addSteps(0, 0);
                break;
            case MSG_SAVE_STEP_INFO:
                saveStepInfoAsync(stepInfo, true, true);
                break;
            case MSG_NOTIFY_NOTIFICAITON: {
                Object note = msg.obj;
                if (note instanceof Notification) {
                    Notification notification = (Notification) note;
                    // The manager is looked up lazily and cleared after any failure, so the next
                    // message looks it up again.
                    if (notificationManager == null) {
                        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    }
                    try {
                        if (notificationManager != null) {
                            notificationManager.notify(1, notification);
                        }
                    } catch (Throwable ignore) {
                        notificationManager = null;
                        ignore.printStackTrace();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Puts key into editor only when the bundle value differs from the stored one, which defaults
     * to 0.0. A key missing from the bundle also reads as 0.0, so it overwrites a stored non-zero
     * value with zero.
     */
    public final void copyFloatSetting(SharedPreferences preferences, SharedPreferences.Editor editor, Bundle bundle, String key) {
        float value = bundle.getFloat(key);
        if (value != preferences.getFloat(key, 0.0F)) {
            editor.putFloat(key, value);
        }
    }

    /**
     * Integer counterpart of copyFloatSetting, with 0 as both defaults.
     */
    public final void copyIntSetting(SharedPreferences preferences, SharedPreferences.Editor editor, Bundle bundle, String key) {
        int value = bundle.getInt(key);
        if (value != preferences.getInt(key, 0)) {
            editor.putInt(key, value);
        }
    }

    /**
     * Applies a settings bundle from an intent: goal, stride, duration and weight parameters,
     * notification flag, sensitivity and the force-soft switch. A null intent or one without
     * extras returns false and changes nothing, which onStartCommand uses to fall back to stored
     * preferences. With practical set, the bundle is also persisted through MSG_APPLY_SETTING.
     */
    public final boolean applyConfig(Intent intent, boolean practical) {
        if (intent == null) {
            return false;
        }
        Bundle data = intent.getExtras();
        if (data == null) {
            return false;
        }
        float globalStride = data.getFloat("key_step_stride");
        float globalDuration = data.getFloat("key_step_duration");
        float globalWeight = data.getFloat("key_weight");
        long weightDate = data.getLong("bundle_key_weight_ts", -1L);
        // A missing or non-positive goal becomes 6000.
        goalSteps = data.getInt("key_goal", 6000);
        if (goalSteps <= 0) {
            goalSteps = 6000;
        }

        CalcUtils.getInstance(this).setParameters(globalStride, globalDuration, globalWeight);
        if (stepInfo != null) {
            stepInfo.reCalc(this);
            // The weight timestamp extra decides how the weight is stored. A positive value is
            // passed as the timestamp, zero uses the overload with false, and any negative value,
            // including a missing extra, leaves the record's weight untouched.
            if (weightDate > 0) {
                stepInfo.setMetricWeight(globalWeight, weightDate);
            } else if (weightDate == 0) {
                stepInfo.setMetricWeight(globalWeight, false);
            }
        }

        boolean tempNotification = notificationEnabled;
        notificationEnabled = data.getBoolean("key_notification");
        // From Android N_MR1 the notification stays enabled whatever the bundle says, so the
        // notification-free path of updateForeground is reached only below N_MR1.
        if (!notificationEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            notificationEnabled = true;
        }
        // A change refreshes the foreground notification at once, or schedules a step check in one
        // second while the day record is still loading.
        if (notificationEnabled != tempNotification) {
            if (!initialized) {
                scheduleStepCheck(1000L);
            } else {
                updateForeground(true);
            }
        }

        // 1 - 15
        // 2 - 10
        // 3 - 6.66
        // 4 - 2.96
        // 5 - 1.1
        int stepSensitivityNew = data.getInt("key_sensitivity_new");
        // Levels outside 1 to 5 keep the current threshold: level 3 selects 6.66, while level 0
        // changes nothing.
        float sensitivity = stepSensitivity;
        switch (stepSensitivityNew) {
            case 1:
                sensitivity = 15.0F;
                break;
            case 2:
                sensitivity = 10.0F;
                break;
            case 3:
                sensitivity = 6.66F;
                break;
            case 4:
                sensitivity = 2.96F;
                break;
            case 5:
                sensitivity = 1.1F;
                break;
            default:
                break;
        }

        // With the SettingActivity detector running, a level change calls b() and
        // startType1Detector with the new level, and stepSensitivity stays as it was. Otherwise
        // both the level and the threshold are stored.
        if (settingActivity != null) {
            if (sensitivityLevel != stepSensitivityNew) {
                sensitivityLevel = stepSensitivityNew;
                settingActivity.b();
                startType1Detector(settingActivity, sensitivityLevel - 1);
            }
        } else {
            sensitivityLevel = stepSensitivityNew;
            if (sensitivity != stepSensitivity) {
                stepSensitivity = sensitivity;
            }
        }

        // The software detector always gets the current threshold. When StepStatistics held a
        // different one, the old value is kept as previousThreshold and a flush is requested, so
        // the next logged record is tagged with the threshold it was collected under.
        StepDetector detector = getStepDetector();
        float threshold = stepSensitivity;
        detector.threshold = threshold;
        float oldThreshold = StepStatistics.threshold;
        if (oldThreshold != threshold) {
            StepStatistics.needsFlush = true;
            StepStatistics.previousThreshold = oldThreshold;
            StepStatistics.threshold = threshold;
        }

        data.getInt("key_save_power");
        boolean forceSoft = data.getBoolean("key_force_use_soft", false);
        // Switching to soft while a hardware sensor is registered invalidates the saved baseline,
        // so the first hardware reading after switching back only re-bases. Sensors are then
        // unregistered and re-registered through the handler with onInit false.
        if (forceSoft != forceSoftCounting) {
            forceSoftCounting = forceSoft;
            if (sensorType > 0 && forceSoft) {
                SharedPreferences.Editor editor = getPreferences().edit();
                editor.putLong("hard_save_time", Long.MAX_VALUE);
                editor.apply();
            }
            unregisterSensors();
            Toast.makeText(this, forceSoftCounting ? "\u4f7f\u7528\u8f6f\u8ba1\u6b65" : "\u4f7f\u7528\u9ed8\u8ba4\u8ba1\u6b65", Toast.LENGTH_SHORT).show();
            Message.obtain(handler, MSG_REQUEST_SENSOR_REGISTER, Boolean.FALSE).sendToTarget();
        }
        if (practical) {
            Message.obtain(handler, MSG_APPLY_SETTING, data).sendToTarget();
        }

        return true;
    }

    /**
     * Mutable holder passed to validateStepReading, which may rewrite steps and durationMs.
     * hardInfo is null for readings from the SettingActivity detector, and then no zero-step time
     * is available.
     */
    public static class StepReading {
        public long steps;
        public long durationMs;
        public StepDetector.StepEvent hardInfo;

        public StepReading(long steps, long durationMs, StepDetector.StepEvent hardInfo) {
            this.steps = steps;
            this.durationMs = durationMs;
            this.hardInfo = hardInfo;
        }
    }

    // checks that the reported duration fits the step count, falling back to the cached speed or carried time
    public boolean validateStepReading(StepReading reading, String label) {
        SharedPreferences p = getPreferences();
        int carriedMs;
        int zeroTotalMs;
        StepDetector.StepEvent hardInfo = reading.hardInfo;
        if (hardInfo != null) {
            carriedMs = hardInfo.carriedHardMs;
            zeroTotalMs = hardInfo.zeroTotalMs;
        } else {
            zeroTotalMs = 0;
            carriedMs = 0;
        }

        // The learned speed is loaded once from preferences, defaulting to 550 ms per step, and is
        // capped at 1500 for this check.
        if (cacheSaveSpeed < 0.0F) {
            cacheSaveSpeed = p.getFloat("cache_save_speed", 550.0F);
            logStatus("load cached speed " + cacheSaveSpeed);
        }
        float defaultSpeed = cacheSaveSpeed;
        if (defaultSpeed > 1500.0F) {
            defaultSpeed = 1500.0F;
        }

        boolean passed = true;

        // Time from a preceding zero-step event is moved out of the zero-step pool and into this
        // reading.
        if (carriedMs > 0) {
            Log.d("NOW_TEST", "0 step " + reading.steps + " fallback from " + reading.durationMs + " with " + carriedMs);
            reading.durationMs += carriedMs;
            zeroTotalMs -= carriedMs;
        }

        // Each pass checks the duration against the step count. Too slow, over 1500 ms per step,
        // means the duration becomes steps times the learned speed, so 10 steps over 60000 ms
        // become 5500 ms. Too fast means 20+ steps at 50 ms or less each, or over 1000 steps under
        // 200 ms each; then the zero-step pool is added once and the check repeats. With no pool
        // left the reading is zeroed and false is returned.
        while (true) {
            long ms = reading.durationMs;
            long steps = reading.steps;
            if (ms > 1500L * steps) {
                reading.durationMs = (int) (steps * defaultSpeed);
                break;
            }
            // Example: 30 steps in 1000 ms is under the 1500 ms minimum; with a 5000 ms pool the
            // next pass sees 6000 ms, which meets 200 ms per step and is accepted.
            long minMs = 50L * steps;
            if (ms <= minMs && steps > 20L) {
                if (zeroTotalMs <= 0) {
                    logStatus(label + " Drop step " + reading.steps + " ms " + reading.durationMs);
                    reading.steps = 0L;
                    reading.durationMs = 0L;
                    passed = false;
                    break;
                }
                reading.durationMs = ms + zeroTotalMs;
                Log.d("NOW_TEST", "1 step " + reading.steps + " fallback to total as " + reading.durationMs);
            } else {
                if (ms >= 200L * steps || steps <= 1000L) {
                    // Batches under ten steps that are not too fast refine the learned speed as a
                    // weighted average that counts the old speed as 100 steps. With 550 ms and 5
                    // steps in 3000 ms this gives (55000 + 3000) / 105, about 552.4.
                    if (steps < 10L && ms > minMs) {
                        defaultSpeed = (defaultSpeed * 100.0F + ms) * 1.0F / (steps + 100L);
                        cacheSaveSpeed = defaultSpeed;
                    }
                    break;
                }
                if (zeroTotalMs <= 0) {
                    logStatus(label + " Drop one time steps " + reading.steps + " ms " + reading.durationMs);
                    reading.steps = 0L;
                    reading.durationMs = 0L;
                    passed = false;
                    // The zeroed reading passes the next iteration without change, so the loop
                    // ends with false.
                    continue;
                }
                reading.durationMs = ms + zeroTotalMs;
                Log.d("NOW_TEST", "2 step " + reading.steps + " fallback to total as " + reading.durationMs);
            }
            zeroTotalMs = 0;
        }

        Log.d("NOW_TEST", "cache_save_speed " + defaultSpeed);
        return passed;
    }

    /**
     * Loads the hardware baseline and the learned speed from preferences only while any of them
     * still holds its -1 sentinel. The stored elapsed time defaults to Long.MAX_VALUE, meaning no
     * baseline.
     */
    public final void loadHardSaveState() {
        if (lastHardElapsed < 0 || lastHardTime < 0 || lastHardSteps < 0 || cacheSaveSpeed < 0) {
            SharedPreferences p = getPreferences();
            lastHardElapsed = p.getLong("hard_save_time", Long.MAX_VALUE);
            lastHardTime = p.getLong("hard_save_date_time", 0L);
            lastHardSteps = p.getInt("hard_save_step", 0);
            cacheSaveSpeed = p.getFloat("cache_save_speed", 550.0F);
        }
    }

    /**
     * Chooses the counting source: the hardware step counter, else the step detector, unless soft
     * counting is forced. With neither, it uses the SettingActivity detector when its library is
     * loaded, else the accelerometer. sensorType ends non-zero and drives the wake lock policy and
     * the detector's softMode; for hardware sensors, per-model flags cached in preferences also
     * set screenOffSoftMode or xiaomiSensorMode.
     */
    public final void registerSensors(boolean onInit) {
        SensorManager sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        logStatus("Start register init " + onInit);

        if (!forceSoftCounting) {
            // The fourth argument is a maximum report latency of 0, which asks the platform to
            // deliver each event without batching.
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER)) {
                sm.registerListener(this, sm.getDefaultSensor(Sensor.TYPE_STEP_COUNTER),
                        SensorManager.SENSOR_DELAY_FASTEST, 0);
                sensorType = Sensor.TYPE_STEP_COUNTER;
                logStatus("Register COUNTER");
            } else if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_DETECTOR)) {
                sm.registerListener(this, sm.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR),
                        SensorManager.SENSOR_DELAY_FASTEST, 0);
                sensorType = Sensor.TYPE_STEP_DETECTOR;
                logStatus("Register DETECTOR");
            }
        }
        // Reset here, and set again below only for models flagged for screen-off soft counting.
        screenOffSoftMode = false;
        if (sensorType == 0) {
            // Type 1
            if (settingActivity == null && SettingActivity.libraryLoaded) {
                settingActivity = new SettingActivity();
                startType1Detector(settingActivity, sensitivityLevel - 1);
                pollType1Steps(true);
                logStatus("Register Type1");
            }
            if (settingActivity == null) {
                sm.registerListener(this, sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_FASTEST);
                logStatus("Register Type0");
            }
            sensorType = Sensor.TYPE_ACCELEROMETER;
        } else {
            SharedPreferences preferences = getPreferences();
            String model = Build.MODEL;
            boolean lockSoft = false;
            // Per-model decisions are cached in preferences as 1 or 0, with -1 meaning undecided,
            // so the manufacturer and model checks run once per model name.
            int lockSoftState = preferences.getInt("lock_soft_" + model, -1);
            if (lockSoftState < 0) {
                if (("" + Build.MANUFACTURER).trim().equalsIgnoreCase("samsung")) {
                    String modelPStr = StringUtils.normalize(model, "");
                    if (modelPStr.contains("I9508")
                            || modelPStr.contains("i9508")
                            || modelPStr.contains("I9502")
                            || modelPStr.contains("i9502")
                            || modelPStr.contains("I959")
                            || modelPStr.contains("i959")
                            || modelPStr.contains("I9505")
                            || modelPStr.contains("i9505")
                            || modelPStr.contains("I9500")
                            || modelPStr.contains("i9500")) {
                        lockSoft = true;
                    }
                }
                if (lockSoft) {
                    preferences.edit().putInt("lock_soft_" + model, 1).apply();
                } else {
                    preferences.edit().putInt("lock_soft_" + model, 0).apply();
                }
            } else if (lockSoftState > 0) {
                lockSoft = true;
            }
            // Models flagged for screen-off soft counting skip the second per-model check, so this
            // call does not enable both modes.
            if (lockSoft) {
                screenOffSoftMode = true;
            } else {
                preferences = getPreferences();
                String key = "type_mi_max_" + model;
                boolean valid = false;
                int storeValid = preferences.getInt(key, -1);
                if (storeValid < 0) {
                    if (("" + Build.MANUFACTURER).trim().equalsIgnoreCase("Xiaomi")) {
                        String device = Build.DEVICE;
                        if ("helium".equals(device)
                                || "hydrogen".equals(device)
                                || "santoni".equals(device)) {
                            valid = true;
                        }
                    }
                    if (valid) {
                        preferences.edit().putInt(key, 1).apply();
                    } else {
                        preferences.edit().putInt(key, 0).apply();
                    }
                } else if (storeValid > 0) {
                    valid = true;
                }
                if (valid) {
                    xiaomiSensorMode = true;
                }
            }
        }

        // softMode follows the final sensorType, so only accelerometer events are analysed in
        // software.
        StepDetector detector = getStepDetector();
        if (sensorType == Sensor.TYPE_STEP_DETECTOR || sensorType == Sensor.TYPE_STEP_COUNTER) {
            detector.softMode = false;
        } else {
            detector.softMode = true;
        }
    }

    /**
     * Re-registers sensors when none have reported for over five minutes and no re-registration is
     * pending; a lastSensorTime of zero, before any event, does not trigger it. In
     * xiaomiSensorMode the length of the silence is stored in speedStats.lastEpoch for
     * handleStepEvent.
     */
    public final void checkReRegisterListeners() {
        long now = SystemClock.elapsedRealtime();
        if (lastSensorTime != 0 && now - lastSensorTime > 300000L && !handler.hasMessages(MSG_UNREGISTER)) {
            if (xiaomiSensorMode) {
                if (speedStats == null) {
                    speedStats = new StepState();
                }
                speedStats.lastEpoch = now - lastSensorTime;
            }
            logStatus("checkReRegisterListeners at " + stepInfo.getTotalSteps());
            handler.sendEmptyMessageDelayed(MSG_UNREGISTER, 0L);
        }
    }

    /**
     * Creates the detector on first use, taking the current threshold, the raw-recording flag and
     * softMode from sensorType, and records a threshold change with StepStatistics the same way
     * applyConfig does. Later calls return the same instance.
     */
    public StepDetector getStepDetector() {
        if (stepDetector == null) {
            StepDetector detector = new StepDetector();
            stepDetector = detector;
            float threshold = stepSensitivity;
            detector.threshold = threshold;
            float oldThreshold = StepStatistics.threshold;
            if (oldThreshold != threshold) {
                StepStatistics.needsFlush = true;
                StepStatistics.previousThreshold = oldThreshold;
                StepStatistics.threshold = threshold;
            }
            detector.recordRaw = recordRawSteps;
            if (sensorType == Sensor.TYPE_STEP_DETECTOR || sensorType == Sensor.TYPE_STEP_COUNTER) {
                detector.softMode = false;
            } else {
                detector.softMode = true;
            }
        }
        return stepDetector;
    }

    /**
     * Turns one detector event into counted steps. Events without a hardware total go straight to
     * addSteps. For hardware totals it tracks zero-step time, recovers from earlier rejected or
     * decreasing readings, and takes the delta against the saved baseline. It then validates the
     * delta, lets a screen-off soft session override it, books it to the right day and moves the
     * baseline. The outcome code sets the drop and minus states for the next event: -2 failed
     * validation, -1 decrease, 0 re-base, positive counted.
     */
    public final void handleStepEvent(StepDetector.StepEvent info) {
        loadHardSaveState();

        if (info.hardTotal < 0) {
            addSteps(info.steps, info.durationMs);
            return;
        }
        int originalMs = info.durationMs;
        if (!dropTooFast && !minusState) {
            // Zero-step time is tracked only while no drop or minus recovery is active. A
            // zero-step event at the same saved total right after walking restarts the pool with
            // its own duration, and other zero-step events add to it. Positive events extend a
            // non-empty pool, and more than five in a row clear it.
            if (info.steps == 0 && info.hardTotal == lastHardSteps && hadPositiveSteps) {
                Log.d("NOW_TEST", "reset total to " + originalMs + " time from " + zeroStepTotal);
                zeroStepTotal = originalMs;
                zeroStepCount = 0;
            } else if (info.steps == 0) {
                hadPositiveSteps = false;
                zeroStepTotal += originalMs;
                zeroStepCount = 0;
                Log.d("NOW_TEST", "now total zero time " + zeroStepTotal + " with this " + originalMs);
            } else if (info.steps > 0) {
                hadPositiveSteps = true;
                zeroStepCount++;
                if (zeroStepCount > 5) {
                    zeroStepTotal = 0;
                }
                if (zeroStepTotal != 0) {
                    zeroStepTotal += originalMs;
                    Log.d("NOW_TEST", "step total zero time " + zeroStepTotal);
                }
            }
        } else {
            zeroStepTotal = 0;
            zeroStepCount = 0;
        }
        info.carriedHardMs = lastHardMs;
        info.zeroTotalMs = zeroStepTotal;

        // Recovery from a failed validation: once the counter reaches the total that failed, the
        // baseline jumps to it, so the rejected steps are not counted. With baseline 1000 and a
        // rejected 5000, a later 5010 re-bases at 5000 and counts 10.
        if (dropTooFast && info.hardTotal >= lastDropSteps) {
            logStatus("drop too fast saved " + lastHardSteps + " last " + lastDropSteps + " now " + info.hardTotal);
            lastHardSteps = lastDropSteps;
            dropTooFast = false;
        }
        // In the minus state, a repeat of the decreased total re-emits the same negative delta,
        // keeping the event on the drop path; baseline 800 and repeated total 750 give -50. Any
        // other total ends the state.
        if (minusState) {
            if (info.hardTotal < lastHardSteps) {
                if (info.hardTotal == lastMinusSteps) {
                    info.steps = lastMinusSteps - lastHardSteps;
                    logStatus("keep to minus, saved " + lastHardSteps + " now " + lastMinusSteps);
                } else {
                    logStatus("step changed, drop minus state, saved:" + lastHardSteps + " last " + lastMinusSteps + " now " + info.hardTotal);
                    minusState = false;
                }
            } else {
                logStatus("step changed, drop minus state, saved:" + lastHardSteps + " last " + lastMinusSteps + " now " + info.hardTotal);
                minusState = false;
            }
        }

        int calSteps;
        if (xiaomiSensorMode) {
            if (speedStats == null) {
                speedStats = new StepState();
            }
            StepState stats = speedStats;
            long elapsed = SystemClock.elapsedRealtime();
            long now = System.currentTimeMillis();
            long nowDate = FitnessHelper.toDateCodeFromMillis(now);

            // Working copies of the baseline; this branch may zero them locally after a counter
            // reset without touching the saved fields.
            long nh = lastHardElapsed;
            long nt = lastHardTime;
            int ns = lastHardSteps;

            long saveDate = FitnessHelper.toDateCodeFromMillis(nt);
            Log.d("TEST", "step " + info.hardTotal + ", last " + ns + ", ms " + info.durationMs
                    + ", e now " + elapsed + ", e saved " + nh
                    + ", t now " + now + ", t save " + nt
                    + ", max " + stats.lastEpoch);

            logStatus("step " + info.hardTotal + ", last " + ns + ", ms " + info.durationMs
                    + ", e now " + elapsed + ", e saved " + nh
                    + ", t now " + now + ", t save " + nt
                    + ", max " + stats.lastEpoch);

            // With no baseline, the event is dropped if its delta is negative and otherwise only
            // re-bases.
            boolean first = nh == Long.MAX_VALUE;
            boolean checkTime = false;
            boolean dropped = false;

            if (elapsed > nh && info.hardTotal > ns) {
                checkTime = true;
            } else if (info.steps < 0) {
                logStatus("drop " + info.steps);
                dropped = true;
            } else if (info.hardTotal != ns && !first) {
                if (info.hardTotal < ns) {
                    nh = 0L;
                    ns = 0;
                }
                int deltaSteps = info.hardTotal - ns;
                if (info.durationMs <= 0) {
                    // support hard step reboot
                    if (nt < now) {
                        info.durationMs = (int) (now - nt);
                        checkTime = deltaSteps * 100 < info.durationMs;
                    }
                    if (!checkTime) {
                        info.durationMs = (int) elapsed;
                    }
                }
                if (!checkTime) {
                    int ms = info.durationMs;
                    if (ms > 0 && deltaSteps * 100 < ms) {
                        checkTime = true;
                    }
                }
            }

            if (dropped) {
                calSteps = -1;
            } else if (checkTime) {
                int deltaSteps = info.hardTotal - ns;
                long hardMs = info.durationMs;
                if (hardMs <= 0) {
                    hardMs = elapsed - nh;
                }
                // A recorded silence from checkReRegisterListeners replaces the duration when it
                // lies between 100 ms per step and the measured time. Above 450000 ms it is first
                // capped at info.steps times the learned speed. It is used only once.
                long epoch = stats.lastEpoch;
                if (epoch > 0) {
                    if (epoch > deltaSteps * 100 && epoch < hardMs) {
                        if (epoch > 450000.0) {
                            float calc = info.steps * cacheSaveSpeed;
                            if (epoch > calc) {
                                stats.lastEpoch = (long) calc;
                            }
                        }
                        hardMs = stats.lastEpoch;
                    }
                    stats.lastEpoch = -1L;
                }
                StepReading reading = new StepReading(deltaSteps, hardMs, info);
                boolean valid = validateStepReading(reading, "\u786c\u4ef6\u8ba1\u6b65");
                if (valid) {
                    calSteps = (int) reading.steps;
                    hardMs = reading.durationMs;
                    boolean passed = true;
                    if (screenOffSoftMode && !screenOffSettled) {
                        passed = !processScreenOffSteps(calSteps);
                    }
                    if (passed) {
                        logStatus("step " + calSteps + ", ms " + hardMs);
                        // Steps go to the previous day when the last reading was on a day other
                        // than both now and the live record, and daysBetween gives 1. A result of
                        // -1 adds them to the live record; any other gap books nothing, though the
                        // baseline still moves.
                        if (nowDate != saveDate && stepInfo.mDate != saveDate) {
                            int diff = FitnessHelper.daysBetween(saveDate, nowDate);
                            if (diff == 1) {
                                // steps belong to the previous day
                                StepInfo tmpInfo = AppUtils.queryStepInfoByDate(this, saveDate);
                                if (tmpInfo == null) {
                                    tmpInfo = new StepInfo(this, nt);
                                }
                                tmpInfo.addStep(this, nt, calSteps, (int) hardMs);
                                AppUtils.saveStepInfo(this, tmpInfo);
                            } else if (diff == -1) {
                                addSteps(calSteps, (int) hardMs);
                            }
                        } else {
                            addSteps(calSteps, (int) hardMs);
                        }
                    } else {
                        // When the screen-off session won, only the notification is refreshed and
                        // the hardware delta is not added.
                        addSteps(0, 0);
                    }

                    lastHardElapsed = elapsed;
                    lastHardTime = now;
                    lastHardSteps = info.hardTotal;
                } else {
                    calSteps = -2;
                }
            } else {
                calSteps = 0;
                lastHardElapsed = elapsed;
                lastHardTime = now;
                lastHardSteps = info.hardTotal;
            }
        } else {
            long elapsed = SystemClock.elapsedRealtime();
            long now = System.currentTimeMillis();
            long nowDate = FitnessHelper.toDateCodeFromMillis(now);

            long nh = lastHardElapsed;
            long nt = lastHardTime;
            int ns = lastHardSteps;

            long saveDate = FitnessHelper.toDateCodeFromMillis(nt);

            // Steps count only when elapsed time and the total both advanced past the baseline.
            // Elapsed time restarts at boot, so after a reboot the event only re-bases and the
            // steps since the last reading are not counted.
            boolean twoSteps = elapsed > nh && info.hardTotal > ns;

            if (twoSteps) {
                long hardMs = info.durationMs;
                if (hardMs <= 0) {
                    hardMs = elapsed - nh;
                }

                StepReading reading = new StepReading(info.hardTotal - ns, hardMs, info);
                boolean valid = validateStepReading(reading, "\u786c\u4ef6\u8ba1\u6b65");
                if (valid) {
                    calSteps = (int) reading.steps;
                    hardMs = reading.durationMs;
                    boolean passed = true;
                    if (screenOffSoftMode && !screenOffSettled) {
                        passed = !processScreenOffSteps(calSteps);
                    }
                    if (passed) {
                        logStatus("step " + calSteps + ", ms " + hardMs + ", hard ms " + info.durationMs);
                        if (nowDate != saveDate && stepInfo.mDate != saveDate) {
                            int diff = FitnessHelper.daysBetween(saveDate, nowDate);
                            if (diff == 1) {
                                // steps belong to the previous day
                                StepInfo tmpInfo = new StepInfo(this, nt);
                                tmpInfo.addStep(this, nt, calSteps, (int) hardMs);
                                saveStepInfoAsync(tmpInfo, true, false);
                            } else if (diff == -1) {
                                addSteps(calSteps, (int) hardMs);
                            }
                        } else {
                            addSteps(calSteps, (int) hardMs);
                        }
                    }

                    lastHardElapsed = elapsed;
                    lastHardTime = now;
                    lastHardSteps = info.hardTotal;
                } else {
                    calSteps = -2;
                }
            } else if (info.steps < 0) {
                logStatus("drop " + info.steps);
                calSteps = -1;
            } else {
                addSteps(0, 0);
                calSteps = 0;
                lastHardElapsed = elapsed;
                lastHardTime = now;
                lastHardSteps = info.hardTotal;
            }
        }

        // A zero-step event's duration is carried to the next event as carriedHardMs.
        if (info.steps == 0) {
            lastHardMs = originalMs;
        } else {
            lastHardMs = 0;
        }
        // Each recovery state records the total only when it first starts; any counted positive
        // delta clears both states.
        if (calSteps == -2) {
            if (!dropTooFast) {
                dropTooFast = true;
                lastDropSteps = info.hardTotal;
            }
        } else if (calSteps == -1) {
            if (!minusState) {
                minusState = true;
                lastMinusSteps = info.hardTotal;
            }
        } else if (calSteps > 0) {
            dropTooFast = false;
            minusState = false;
        }
    }

    /**
     * Resets the bookkeeping for the SettingActivity detector to now and zero steps, then calls
     * i(165, 66, param) and a() on the given instance. applyConfig calls b() before restarting an
     * existing one.
     */
    public final void startType1Detector(SettingActivity activity, int param) {
        long now = SystemClock.elapsedRealtime();
        type1StartTime = now;
        type1StepCount = 0;
        type1LastTime = now;
        activity.i(165, 66, param);
        activity.a();
    }

    /**
     * Chooses between a long wake lock held until released and a ten-second one. The long lock is
     * wanted unless the step counter is in use and either the screen is on or screen-off soft
     * counting is off. It is refused while the screen is on or the device is idle. Example: step
     * counter, screen off and no soft mode get the short lock; accelerometer, screen off and not
     * idle get the long lock.
     */
    public final void updateWakeLock() {
        Boolean idleState = deviceIdleState;
        PowerManager pm;
        boolean isIdle;
        // Idle and screen states are queried from PowerManager only when unknown. Without a
        // PowerManager the device counts as not idle with the screen off, and previousScreenOff
        // starts as the opposite of the current state.
        if (idleState == null) {
            pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (pm != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    deviceIdleState = pm.isDeviceIdleMode();
                } else {
                    deviceIdleState = Boolean.FALSE;
                }
                isIdle = deviceIdleState;
            } else {
                isIdle = false;
            }
        } else {
            isIdle = idleState;
            pm = null;
        }
        if (screenOffState == null) {
            if (pm == null) {
                pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            }
            if (pm != null) {
                screenOffState = !pm.isInteractive();
            }
            if (screenOffState == null) {
                screenOffState = Boolean.TRUE;
            }
            if (previousScreenOff == null) {
                previousScreenOff = !screenOffState;
            }
        }
        if (!screenOffState) {
            wakeCount = 0;
        }

        boolean longTimeLock;
        if (sensorType == Sensor.TYPE_STEP_COUNTER && (!screenOffSoftMode || !screenOffState)) {
            Log.d(TAG, "acquireWakeLock hard false");
            longTimeLock = false;
        } else {
            Log.d(TAG, "acquireWakeLock soft true");
            longTimeLock = true;
        }

        if (longTimeLock && !screenOffState) {
            Log.d(TAG, "drop WakeLock for Interactive");
            longTimeLock = false;
        }

        if (longTimeLock && isIdle) {
            Log.d(TAG, "drop WakeLock for IDLE");
            longTimeLock = false;
        }

        if (!longTimeLock) {
            try {
                if (longWakeLock != null && longWakeLock.isHeld()) {
                    longWakeLock.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // While not idle, a new ten-second lock is taken only when none is held, so repeated
            // calls do not extend a held one.
            if (!isIdle) {
                try {
                    if (shortWakeLock == null || !shortWakeLock.isHeld()) {
                        if (pm == null) {
                            pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                        }
                        if (pm != null) {
                            shortWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "CounterService:WakeShort");
                            shortWakeLock.acquire(10000L);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        try {
            if (longWakeLock == null || !longWakeLock.isHeld()) {
                boolean wasScreenOff = previousScreenOff;
                previousScreenOff = screenOffState;
                Log.d(TAG, "try screen off wakelock for wakeCount " + wakeCount + ", max 9999");

                // After 9999 acquisitions during one screen-off period, no further long lock is
                // taken until the screen turns on.
                if (wakeCount > 9999) {
                    return;
                }

                if (pm == null) {
                    pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                }
                if (pm != null) {
                    longWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "CounterService:WakeLong");
                    longWakeLock.acquire();
                    if (screenOffState) {
                        wakeCount++;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each bind gets a new ServiceBinder around this instance.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return new ServiceBinder<>(CounterService.this);
    }

    /**
     * Order matters here. The handler must exist before anything posts to it, and the placeholder
     * stepInfo keeps early callers from seeing null. MSG_INIT_DB is queued before the sensor
     * registration message, so today's record is loaded before sensors and the receiver start.
     * From Android O the service enters the foreground at once with a zero-step notification.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");

        handler = new WeakHandler<>(this);
        mainThread = Thread.currentThread();

        stepInfo = new StepInfo(this, System.currentTimeMillis());
        handler.sendEmptyMessage(MSG_INIT_DB);
        SpeedUtils.reset();

        Message.obtain(handler, MSG_REQUEST_SENSOR_REGISTER, Boolean.TRUE).sendToTarget();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            startForeground(1, buildNotification(this, "step_counter_channel", 0, 0, 0.0, null, null));
        }

        // The reminder alarm is set up 20 ms later, unless that message is already pending.
        if (!handler.hasMessages(MSG_SETUP_ALARM)) {
            Message msg = Message.obtain();
            msg.what = MSG_SETUP_ALARM;
            handler.sendMessageDelayed(msg, 20L);
        }
        wasRunning = true;
        firstStart = true;
    }

    /**
     * Sets destroyed early so pending save threads exit, releases the static wake locks, flushes
     * the status log, and unregisters sensors and the receiver. If the day record was loaded, it
     * is cached to preferences and saved synchronously.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        if (longWakeLock != null && longWakeLock.isHeld()) {
            longWakeLock.release();
            longWakeLock = null;
        }
        if (shortWakeLock != null && shortWakeLock.isHeld()) {
            shortWakeLock.release();
            shortWakeLock = null;
        }

        handler.removeCallbacksAndMessages(null);
        logStatus("onDestroy " + wasRunning);

        flushStatusLog(true, statusLog);
        dataLog.setLength(0);
        unregisterSensors();

        try {
            if (screenReceiver != null) {
                unregisterReceiver(screenReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        screenReceiver = null;

        if (initialized) {
            cacheStepInfo(stepInfo);
            AppUtils.saveStepInfo(this, stepInfo);
        }

        pushStepsToWidget(getTotalSteps(), stepInfo.getTotalSeconds(), getCalories(), SpeedUtils.lastSpeed, true);

        // A running service that stops broadcasts an unexpected close to its own package. A
        // deliberate pause instead invalidates the hardware baseline, so the next start re-bases
        // rather than counting the paused period.
        if (wasRunning) {
            Intent closeIntent = new Intent("com.zaldadex.pedometer.ACTION_BROADCAST_UNEXPECTED_CLOSE");
            closeIntent.setPackage(getPackageName());
            sendBroadcast(closeIntent);
        } else {
            // invalidate the saved hardware baseline
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.putLong("hard_save_time", Long.MAX_VALUE);
            editor.apply();
        }

        // Cleared again because logStatus and pushStepsToWidget above post new messages.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        logStatus("onAccuracyChanged " + sensor.getType() + ", " + accuracy);
        Log.d("TEST", "onAccuracyChanged " + sensor.getType() + ", " + accuracy);
    }

    /**
     * Converts raw sensor events into StepEvents. In soft mode, accelerometer samples go through
     * peak detection and StepStatistics bookkeeping; otherwise step counter and detector events
     * become hardware events. Events with steps or a raw total are handled inline on the main
     * thread or posted as MSG_SENSOR_EVENT, and every call refreshes lastSensorTime.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        final Sensor sensor = event.sensor;
        StepDetector detector = getStepDetector();
        this.stepDetector = detector;
        StepDetector.StepEvent step;

        if (detector.softMode) {
            if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // Nanosecond timestamps become milliseconds. The first sample seeds lastTimestamp,
                // so the first step's gap is measured from it.
                long stamp = event.timestamp / 1000000L;
                if (detector.lastTimestamp < 0L) {
                    detector.lastTimestamp = stamp;
                }
                // Each axis is scaled by scale[1] and shifted by offset before averaging, so the
                // offset is added once per axis.
                float sum = 0.0F;
                for (int i = 0; i < 3; i++) {
                    sum += event.values[i] * detector.scale[1] + detector.offset;
                }
                float average = sum / 3.0F;
                float[] lastValue = detector.lastValue;
                // Direction of change against the previous average: 1 rising, -1 falling, 0 flat.
                // A reversal records the previous average as a turning point, type 0 when turning
                // upward and type 1 when turning downward.
                float direction = average > lastValue[0] ? 1 : average < lastValue[0] ? -1 : 0;
                if (direction == -detector.lastDirection[0]) {
                    // direction turned: record a peak or a valley
                    int peakType = direction > 0.0F ? 0 : 1;
                    detector.extremes[peakType][0] = lastValue[0];
                    if (detector.peakHistory == null) {
                        detector.peakHistory = new StepDetector.PeakHistory();
                    }
                    StepDetector.PeakHistory history = detector.peakHistory;
                    StepDetector.Peak peak = new StepDetector.Peak(detector.lastValue[0], peakType, stamp);
                    history.peaks.addLast(peak);
                    // Pruning walks from the oldest peak. It removes peaks more than 1500 ms
                    // before the new one and, while more than 32 remain, further old ones.
                    // baseTime ends at the oldest kept peak and is used when the peaks are logged.
                    int overflow = history.peaks.size() - 32;
                    Iterator<StepDetector.Peak> iterator = history.peaks.iterator();
                    while (iterator.hasNext()) {
                        long time = history.baseTime = iterator.next().time;
                        if (peak.time - time <= 1500L) {
                            int next = overflow - 1;
                            if (overflow <= 0) {
                                break;
                            }
                            overflow = next;
                        }
                        iterator.remove();
                    }
                    float[][] extremes = detector.extremes;
                    // Amplitude is the gap between the turning point just recorded and the last
                    // one of the opposite type.
                    float amplitude = Math.abs(extremes[peakType][0] - extremes[1 - peakType][0]);
                    long elapsed = SystemClock.elapsedRealtime();
                    StepStatistics.Record current = StepStatistics.current;
                    long startTime;
                    // A statistics record spans at most three seconds, after which a new one is
                    // started; a gap of over three seconds from the last stored record requests a
                    // flush.
                    if (current == null || (startTime = current.startTime) == 0L || elapsed > startTime + 3000L) {
                        StepStatistics.current = new StepStatistics.Record();
                        StepStatistics.current.startTime = elapsed;
                        StepStatistics.Record last = StepStatistics.records.peekLast();
                        if (last != null && StepStatistics.current.startTime - last.startTime > 3000L) {
                            StepStatistics.needsFlush = true;
                        }
                    }
                    StepStatistics.Record record = StepStatistics.current;
                    record.amplitude = amplitude;
                    // A candidate needs an amplitude above the threshold and above two thirds of
                    // the previous amplitude. Over three seconds since the last step restarts
                    // counting without a step. Otherwise a gap over 300 ms with an amplitude below
                    // threshold plus 5 counts a step once more than three candidates are seen;
                    // other cases only update the fast, over, mid, low or incomplete statistics.
                    // Example: threshold 2.96 accepts 4.0 but files 8.5 as over.
                    if (amplitude > detector.threshold) {
                        if (amplitude > detector.lastAmplitude[0] * 2.0F / 3.0F) {
                            long now = System.currentTimeMillis();
                            detector.candidateCount++;
                            long sinceLast = now - detector.lastStepTime;
                            if (sinceLast > 3000L) {
                                detector.candidateCount = 0;
                                detector.lastStepTime = System.currentTimeMillis();
                                StepStatistics.needsFlush = true;
                                StepStatistics.current = new StepStatistics.Record();
                                step = null;
                            } else {
                                // Gaps under 100 ms also reset the candidate count and fall into
                                // the fast statistics.
                                if (sinceLast < 100L) {
                                    StepStatistics.current.tooFastCount++;
                                    detector.candidateCount = 0;
                                }
                                if (sinceLast > 300L) {
                                    if (amplitude < detector.threshold + 5.0F) {
                                        if (detector.candidateCount > 3) {
                                            detector.lastStepTime = System.currentTimeMillis();
                                            int stepMs;
                                            // The step duration is the timestamp gap since the
                                            // previous step when it lies between 100 and 1500 ms.
                                            // Gaps outside that range are counted as skipped and
                                            // charged later at the next valid gap, so two skipped
                                            // steps followed by 500 ms give 1500 ms. A skipped
                                            // step itself reports whatever has accumulated,
                                            // usually 0.
                                            synchronized (detector) {
                                                long delta = stamp - detector.lastTimestamp;
                                                if (delta > 0L && delta <= 1500 && delta >= 100) {
                                                    long total = detector.accumulatedMs += delta;
                                                    int skipped = detector.skippedCount;
                                                    if (skipped > 0) {
                                                        detector.accumulatedMs = delta * skipped + total;
                                                        detector.skippedCount = 0;
                                                    }
                                                } else {
                                                    detector.skippedCount++;
                                                }
                                                detector.lastTimestamp = stamp;
                                                long accumulated = detector.accumulatedMs;
                                                stepMs = (int) accumulated;
                                                if (accumulated > 0L) {
                                                    detector.accumulatedMs = 0L;
                                                }
                                            }
                                            step = new StepDetector.StepEvent();
                                            step.steps = 1;
                                            step.durationMs = stepMs;
                                            StepStatistics.refreshCurrent();
                                            StepStatistics.Record done = StepStatistics.current;
                                            done.durationMs = stepMs;
                                            done.steps = 1;
                                            StepStatistics.records.addLast(done);
                                            // The record list is compacted by ten once it exceeds
                                            // 50 records, and a flush is requested when the oldest
                                            // remaining record has a duration over one hour.
                                            if (StepStatistics.records.size() > 50) {
                                                StepStatistics.compact(10);
                                                StepStatistics.Record oldest = StepStatistics.records.peek();
                                                if (oldest != null && oldest.durationMs > 3600000) {
                                                    StepStatistics.needsFlush = true;
                                                }
                                            }
                                            StepStatistics.current = new StepStatistics.Record();
                                        } else {
                                            StepStatistics.refreshCurrent();
                                            StepStatistics.current.incompleteCount++;
                                            step = null;
                                        }
                                    } else {
                                        StepStatistics.Record over = StepStatistics.current;
                                        float avg = over.overAvg;
                                        int count = over.overCount;
                                        float sumOver = avg * count + over.amplitude;
                                        int newCount = count + 1;
                                        over.overAvg = sumOver / newCount;
                                        over.overCount = newCount;
                                        step = null;
                                    }
                                } else {
                                    StepStatistics.Record fast = StepStatistics.current;
                                    float avg = fast.fastAvg;
                                    int count = fast.fastCount;
                                    float sumFast = avg * count + fast.amplitude;
                                    int newCount = count + 1;
                                    fast.fastAvg = sumFast / newCount;
                                    fast.fastCount = newCount;
                                    step = null;
                                }
                                detector.lastAmplitude[0] = amplitude;
                                detector.lastDirection[0] = direction;
                                detector.lastValue[0] = average;
                            }
                        } else {
                            int count = record.midCount;
                            float sumMid = count * record.midAvg + amplitude;
                            int newCount = count + 1;
                            record.midAvg = sumMid / newCount;
                            record.midCount = newCount;
                            step = null;
                            detector.lastAmplitude[0] = amplitude;
                            detector.lastDirection[0] = direction;
                            detector.lastValue[0] = average;
                        }
                    } else {
                        float avg = record.lowAvg;
                        int count = record.lowCount;
                        int newCount = count + 1;
                        record.lowAvg = (avg * count + amplitude) / newCount;
                        record.lowCount = newCount;
                        step = null;
                        detector.lastAmplitude[0] = amplitude;
                        detector.lastDirection[0] = direction;
                        detector.lastValue[0] = average;
                    }
                } else {
                    step = null;
                    detector.lastDirection[0] = direction;
                    detector.lastValue[0] = average;
                }
            } else {
                step = null;
            }
            // Each software step appends the current peak list to the data log, as value, type and
            // milliseconds from baseTime, and starts a new peak history.
            if (step != null) {
                logStatus("Soft Step:" + step.steps);
                StepDetector current = this.stepDetector;
                StepDetector.PeakHistory history = current.peakHistory;
                String peaks;
                if (history != null) {
                    StringBuilder builder = new StringBuilder(512);
                    try {
                        for (StepDetector.Peak peak : history.peaks) {
                            long base = history.baseTime;
                            builder.append(String.format(Locale.ENGLISH, "(%.1f,%d,%d)", peak.value,
                                    peak.type, peak.time - base));
                            builder.append(",");
                        }
                        if (builder.length() > 0) {
                            builder.setLength(builder.length() - 1);
                        }
                    } catch (Exception e) {
                    }
                    peaks = builder.toString();
                    current.peakHistory = null;
                } else {
                    peaks = "";
                }
                String line = app.steps.util.AppUtils.getInstance().getCurrentTime() + "->" + peaks;
                Message.obtain(this.handler, MSG_FLUSH_DATA_INFO, line).sendToTarget();
            }
            // A flush logs the oldest record, tagged with the threshold it was collected under.
            // For records with over ten steps, a label is chosen by the first matching ratio among
            // low amplitudes, fast turns between one and two per step, then incomplete, mid,
            // over-threshold and too-fast counts against steps. Records with no steps are not
            // logged.
            if (StepStatistics.needsFlush) {
                StepStatistics.compact(1);
                StepStatistics.Record oldest = StepStatistics.records.poll();
                if (oldest != null) {
                    oldest.threshold = StepStatistics.previousThreshold;
                }
                StepStatistics.previousThreshold = StepStatistics.threshold;
                StepStatistics.needsFlush = false;
                if (oldest != null) {
                    String summary = oldest.toString();
                    int steps = oldest.steps;
                    String reason;
                    if (steps > 10) {
                        if (oldest.lowAvg < 1.5F || oldest.lowCount > oldest.sampleCount * 10) {
                            reason = "\u52a8\u4f5c\u8fc7\u5c0f\u8fc7\u591a";
                        } else {
                            int fastCount = oldest.fastCount;
                            if (fastCount > steps && fastCount < steps * 2) {
                                reason = "\u52a8\u4f5c\u8f83\u5feb";
                            } else if (oldest.incompleteCount * 9 > steps) {
                                reason = "\u6b65\u5b50\u4e0d\u5b8c\u6574";
                            } else if (oldest.midCount * 9 > steps) {
                                reason = "\u52a8\u4f5c\u4e0d\u89c4\u5f8b";
                            } else if (oldest.overCount * 3 > steps) {
                                reason = "\u8d85\u51fa\u654f\u611f\u5ea6";
                            } else if (oldest.tooFastCount * 9 > steps) {
                                reason = "\u91c7\u6837\u8fc7\u5feb";
                            } else {
                                reason = "";
                            }
                        }
                    } else {
                        reason = "";
                    }
                    if (steps > 0) {
                        logStatus(reason + "," + summary);
                    }
                }
            }
        } else {
            step = null;
            if (sensor.getType() == Sensor.TYPE_STEP_COUNTER || sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
                // On the hardware path the duration is the gap between this event's timestamp and
                // the previous one stored in the detector.
                long sinceLast = System.currentTimeMillis() - detector.lastHardEventTime;
                detector.lastHardEventTime = System.currentTimeMillis();
                long stamp = event.timestamp / 1000000L;
                if (detector.lastTimestamp < 0L) {
                    detector.lastTimestamp = stamp;
                }
                long delta = stamp - detector.lastTimestamp;
                detector.lastTimestamp = stamp;
                step = new StepDetector.StepEvent();
                step.durationMs = (int) delta;
                if (sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
                    // The counter reports a running total. The first value seeds lastCounterValue
                    // and so yields zero steps, later values yield the difference, and with
                    // recordRaw the total is kept as hardTotal for baseline handling.
                    if (detector.lastCounterValue == -1) {
                        detector.lastCounterValue = (int) event.values[0];
                    }
                    float[] values = event.values;
                    step.steps = (int) values[0] - detector.lastCounterValue;
                    int total = detector.lastCounterValue = (int) values[0];
                    if (detector.recordRaw) {
                        step.hardTotal = total;
                    }
                } else {
                    step.steps = event.values.length;
                }
                Log.d("TEST", "" + step.steps + " at " + stamp);
                // Without a raw total, the step count is estimated from the time since the
                // previous hardware event: over four seconds gives 10, over 1.5 seconds gives 7,
                // otherwise 1.
                if (step.hardTotal < 0) {
                    if (sinceLast > 4000L) {
                        step.steps = 10;
                    } else if (sinceLast > 1500L) {
                        step.steps = 7;
                        detector.lastHardEventTime = System.currentTimeMillis();
                    } else {
                        step.steps = 1;
                        detector.lastHardEventTime = System.currentTimeMillis();
                    }
                }
            }
            if (step != null) {
                int type = event.sensor.getType();
                int hardSteps;
                if (type == Sensor.TYPE_STEP_DETECTOR) {
                    hardSteps = event.values.length;
                } else if (type == Sensor.TYPE_STEP_COUNTER) {
                    hardSteps = (int) event.values[0];
                } else {
                    hardSteps = -1;
                }
                logStatus("Hard Step:" + step.steps + " real:" + hardSteps + " stamp " + event.timestamp / 1000000L);
                Log.d("TEST", "Hard Step:" + step.steps + " real:" + hardSteps);
            }
        }

        // Zero-step events are still handled when they carry a raw total, so handleStepEvent can
        // re-base and track zero-step time. Off the main thread they are posted as
        // MSG_SENSOR_EVENT instead of handled inline.
        if (step != null && (step.steps > 0 || step.hardTotal >= 0)) {
            Thread thread = Thread.currentThread();
            if (mainThread != thread) {
                Message.obtain(handler, MSG_SENSOR_EVENT, step).sendToTarget();
            } else {
                handleStepEvent(step);
            }
        }

        lastSensorTime = SystemClock.elapsedRealtime();
    }

    /**
     * Adds soft steps to the open screen-off cache and keeps its persisted copy recent. Each
     * non-zero update re-arms a three-second MSG_SAVE_SCREEN_OFF_CACHE, and preferences are
     * written at most once per three seconds. Example: steps at 0 s are written, steps at 1 s are
     * not, and the message at 4 s writes them. Nothing happens when no session is open.
     */
    public final void updateScreenOffSteps(int calSteps, int type1Ms) {
        synchronized (this) {
            if (screenOffStepCache != null) {
                long now = System.currentTimeMillis();

                if (calSteps != 0) {
                    screenOffStepCache.addStep(this, now, calSteps, type1Ms);
                    handler.removeMessages(MSG_SAVE_SCREEN_OFF_CACHE);
                    handler.sendEmptyMessageDelayed(MSG_SAVE_SCREEN_OFF_CACHE, 3000L);
                }

                if (now >= lastCacheWriteTime + 3000L) {
                    lastCacheWriteTime = now;
                    getPreferences().edit().putString("step_info_container", screenOffStepCache.serialize()).apply();
                }
            }
        }
    }

    /**
     * Entry point for new steps and zero-step refreshes. It cancels a pending MSG_UPDATE_STEP_AUTO
     * because this call does the same work.
     */
    public synchronized void addSteps(int steps, int durationMs) {
        handler.removeMessages(MSG_UPDATE_STEP_AUTO);
        applySteps(steps, durationMs, false);
    }

    // save and notify
    public final synchronized void applySteps(int steps, int durationMs, boolean forceRefresh) {
        // Steps arriving before initialization are still applied to the placeholder record, which
        // MSG_INIT_DB later replaces, hence the log of lost steps.
        if (!initialized && steps != 0) {
            Log.d(TAG, "lost " + steps + " steps when init");
            logStatus("lost " + steps + " steps when init");
        }
        updateStepInfo(steps, durationMs, forceRefresh);

        int totalSteps = stepInfo.getTotalSteps();
        int seconds = stepInfo.getTotalSeconds();
        double cal = stepInfo.getTotalCalorie();
        // Speed comes from this batch's steps and duration, so zero-step refreshes pass zeros to
        // SpeedUtils.
        double speed = SpeedUtils.calcSpeed(this, steps, durationMs);
        Log.d("TEST", "now steps " + totalSteps + ", seconds " + seconds);
        pushStepsToWidget(totalSteps, seconds, cal, speed, false);
    }

    /**
     * Replaces stepInfo with the record addStepsToInfo returns, which is a different object after
     * midnight.
     */
    public final synchronized void updateStepInfo(int steps, int seconds, boolean force) {
        stepInfo = addStepsToInfo(force, stepInfo, steps, seconds);
    }

    /**
     * Adds steps to info and decides what to save. The result of addStep tells whether now is
     * still info's day. If not, info is saved as finished, today's record is loaded or created and
     * given the same steps, and the date-change flag is stored for pushStepsToWidget. A database
     * save is forced on request, or when the last save is over ten minutes old or in another hour.
     */
    public final StepInfo addStepsToInfo(boolean force, StepInfo info, int steps, int seconds) {
        StepInfo result = info;
        long nowTime = System.currentTimeMillis();
        boolean sameDay = info.addStep(this, nowTime, steps, seconds);
        logStatus(info.getLogText());
        boolean checkCalories = force;
        if (!checkCalories && (lastSaveTime + 600000L < nowTime || FitnessHelper.getHourOfDay(nowTime) != FitnessHelper.getHourOfDay(lastSaveTime))) {
            checkCalories = true;
        }
        if (!sameDay) {
            StepInfo temp = AppUtils.queryStepInfoByDate(this, FitnessHelper.toDateCodeFromMillis(nowTime));
            if (temp == null) {
                temp = new StepInfo(this, nowTime);
            }
            result = temp;
            reportedSteps = temp.getTotalSteps();
            temp.addStep(this, nowTime, steps, seconds);
            saveStepInfoAsync(info, true, false);
            logStatus("save to db for diff day " + info.getTotalSteps());
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.putBoolean("step_date_changed", true);
            editor.apply();

            if (checkCalories) {
                saveStepInfoAsync(temp, true, false);
                logStatus("save to db forced after diff day " + temp.getTotalSteps());
                reportedSteps = temp.getTotalSteps();
            }

            handler.removeMessages(MSG_DELAY_REPORT_STEPS);
        } else if (checkCalories) {
            saveStepInfoAsync(info, true, false);
            logStatus("save to db forced " + info.getTotalSteps());
            reportedSteps = info.getTotalSteps();

            handler.removeMessages(MSG_DELAY_REPORT_STEPS);
        }

        // The preference cache is written at once after a day change, after a forced save, or for
        // steps more than five seconds after the last write. Otherwise steps schedule one write
        // five seconds after the previous one, so 2000 ms after it the delay is 3000 ms.
        long diff = nowTime - lastCacheTime;
        final long threshold = 5000L;
        if (!sameDay || (steps != 0 && Math.abs(diff) > threshold) || checkCalories) {
            cacheStepInfo(result);
        } else {
            if (steps != 0) {
                boolean has = handler.hasMessages(MSG_DELAY_SAVE_CACHE);
                Log.d(TAG, "delay cache step " + result.getTotalSteps() + " at " + System.currentTimeMillis() + " has Message " + has);
                if (!has) {
                    long delay = diff > 0 && diff < threshold ? threshold - diff : threshold;
                    handler.sendEmptyMessageDelayed(MSG_DELAY_SAVE_CACHE, delay);
                }
            }
        }
        currentSteps = result.getTotalSteps();
        // If the saved total lags the current one and no report is pending, an update is scheduled
        // ten seconds later. The saves above cancel it because they bring reportedSteps up to
        // date.
        if (!handler.hasMessages(MSG_DELAY_REPORT_STEPS) && reportedSteps != currentSteps) {
            Message msg = Message.obtain();
            msg.what = MSG_DELAY_REPORT_STEPS;
            msg.arg1 = currentSteps;
            handler.sendMessageDelayed(msg, 10000L);
            Log.d(TAG, "start delay check at " + currentSteps);
        }
        return result;
    }

    /**
     * Writes the record and the hardware baseline to preferences so a restart can resume them, and
     * empties step_info. The baseline is written only when all three parts are loaded, the speed
     * only when positive, and any pending delayed write is cancelled.
     */
    public final void cacheStepInfo(StepInfo info) {
        // reset delay
        handler.removeMessages(MSG_DELAY_SAVE_CACHE);

        Log.d(TAG, "cache step " + info.getTotalSteps() + " at " + System.currentTimeMillis());
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putLong("step_date", info.mDate);
        editor.putString("step_info_base", info.toBase64String());
        editor.putString("step_info", "");
        if (lastHardElapsed >= 0 && lastHardTime >= 0 && lastHardSteps >= 0) {
            editor.putLong("hard_save_time", lastHardElapsed);
            editor.putLong("hard_save_date_time", lastHardTime);
            editor.putInt("hard_save_step", lastHardSteps);
        }

        if (cacheSaveSpeed > 0.0F) {
            editor.putFloat("cache_save_speed", cacheSaveSpeed);
        }

        editor.apply();
        lastCacheTime = System.currentTimeMillis();
    }

    /**
     * Takes a clone on the calling thread and saves it on a new thread. Save threads take lock one
     * at a time and stop if the service was destroyed or collected. With compareDb, the stored
     * record for that date is saved instead when, after mergeHour with the snapshot, it differs.
     * The result returns through MSG_DATABASE_SAVED, carrying the record only if it changed or
     * fromTimer is set.
     */
    public final void saveStepInfoAsync(StepInfo info, final boolean compareDb, final boolean fromTimer) {
        final WeakReference<CounterService> ref = new WeakReference<>(this);
        final StepInfo snapshot = info.clone();

        saveThread = new Thread(new Runnable() {
            @Override
            public void run() {
                CounterService service = ref.get();
                if (service == null) {
                    return;
                }
                synchronized (service.lock) {
                    if (destroyed) {
                        return;
                    }
                    StepInfo save = snapshot;
                    boolean changed = false;
                    if (compareDb) {
                        StepInfo stored = AppUtils.queryStepInfoByDate(service, save.mDate);
                        if (stored != null) {
                            stored.mergeHour(save);
                            if (!stored.equals(save)) {
                                changed = true;
                                save = stored;
                            }
                        }
                    }
                    AppUtils.saveStepInfo(service, save);
                    service.lastSaveTime = System.currentTimeMillis();
                    WeakHandler<CounterService> serviceHandler = service.handler;
                    if (serviceHandler != null) {
                        Message.obtain(serviceHandler, MSG_DATABASE_SAVED, (changed || fromTimer) ? save : null).sendToTarget();
                    }
                }
            }
        });
        saveThread.start();
    }

    /**
     * Returns the shared "service" preferences from the StepUtils storage context, wrapped in
     * SettingsPrefs, and rebuilds the wrapper when the weak reference was cleared.
     */
    public SharedPreferences getPreferences() {
        SharedPreferences preferences = sharedPrefsRef != null ? sharedPrefsRef.get() : null;
        if (preferences == null) {
            String tag = "service";
            Context context = StepUtils.getStorageContext(this, tag);
            preferences = new SettingsPrefs(context.getSharedPreferences(tag, MODE_PRIVATE), false);
            sharedPrefsRef = new WeakReference<>(preferences);
        }
        return preferences;
    }

    /**
     * Publishes totals. It consumes the one-shot day-change flag, refreshes the foreground
     * notification once initialized or retries in a second, then calls
     * StepUtils.notifyStepsChanged with the pending sync flag. Without a status acknowledgement
     * within five minutes it schedules another refresh 100 ms later, so refreshes repeat until
     * BROADCAST_NOTIFY_STATUS arrives.
     */
    public final void pushStepsToWidget(int steps, int duration, double calories, double speed, boolean forceRefresh) {
        boolean changeDate = false;
        if (getPreferences().getBoolean("step_date_changed", false)) {
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.putBoolean("step_date_changed", false);
            editor.apply();
            changeDate = true;
        }

        if (!initialized) {
            scheduleStepCheck(1000L);
        } else {
            updateForeground(forceRefresh);
        }

        long now = SystemClock.elapsedRealtime();
        boolean isUpdated = now - lastStatusNotifyTime < 300000L && lastStatusNotifyTime != 0L;

        StepUtils.notifyStepsChanged(this, steps, duration, calories, speed, forceRefresh, changeDate, needsSync, isUpdated);
        if (!isUpdated) {
            scheduleStepCheck(100L);
        }
        needsSync = false;
    }

    public final double getCalories() {
        return stepInfo.getTotalCalorie();
    }

    public final int getTotalSteps() {
        return stepInfo.getTotalSteps();
    }

    /**
     * Creates the low-importance channel, without sound or vibration, once per instance; below
     * Android O it does nothing.
     */
    public final void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && stepChannel == null) {
            if (notificationManager == null) {
                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            }
            if (stepChannel == null) {
                stepChannel = new NotificationChannel("step_counter_channel",
                        getString(R.string.step_counter_channel),
                        NotificationManager.IMPORTANCE_LOW);
                stepChannel.enableVibration(false);
                stepChannel.setSound(null, null);
                notificationManager.createNotificationChannel(stepChannel);
            }
        }
    }

    /**
     * Below Android O with notifications off, this binds NotificationKillerService, first
     * unbinding any earlier binding, and its connection handles the foreground; the path is
     * skipped when already in the foreground and no refresh is requested. Otherwise a freshly
     * built notification replaces any queued MSG_NOTIFY_NOTIFICAITON and is posted through
     * startForeground.
     */
    public final void updateForeground(boolean refresh) {
        if (!notificationEnabled && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (foregroundStarted && !refresh) {
                return;
            }
            if (killerConnection == null) {
                killerConnection = new NotificationKillerConnection();
            }
            try {
                unbindService(killerConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Intent killerService = new Intent(this, NotificationKillerService.class);
                bindService(killerService, killerConnection, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Notification notification = buildForegroundNotification();
            handler.removeMessages(MSG_NOTIFY_NOTIFICAITON);
            startForeground(1, notification);
            foregroundStarted = true;
        }
    }

    /**
     * Calls b() on the SettingActivity detector and drops it, removes every sensor listener of
     * this service and resets sensorType to 0. registerSensors relies on that zero to fall back to
     * software detection when no hardware sensor is chosen.
     */
    public final void unregisterSensors() {
        if (settingActivity != null) {
            settingActivity.b();
            settingActivity = null;
        }
        SensorManager sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sm.unregisterListener(this);
        sensorType = 0;
    }

    /**
     * Prefixes the current time and posts the line as MSG_FLUSH_LOG_INFO, so the status buffer is
     * filled only through the handler; null or empty text is ignored.
     */
    public synchronized void logStatus(String text) {
        if (text != null && text.length() != 0) {
            String line = app.steps.util.AppUtils.getInstance().getCurrentTime() + "->" + text;
            Message.obtain(handler, MSG_FLUSH_LOG_INFO, line).sendToTarget();
        }
    }

    /**
     * Writes the buffer through appendLog when forced, when it exceeds 4096 characters, or when
     * five seconds have passed since the last write, then empties it. Otherwise it ends the buffer
     * with a newline and keeps one delayed MSG_FLUSH_LOG_INFO pending to retry in five seconds.
     */
    public final synchronized void flushStatusLog(boolean force, StringBuilder builder) {
        long now = SystemClock.elapsedRealtime();
        int length = builder.length();
        if (force || length > 4096 || lastStatusFlushTime + 5000L < now) {
            lastStatusFlushTime = now;
            if (length > 0) {
                app.steps.util.AppUtils.getInstance().appendLog(this, builder.toString());
            }
            builder.setLength(0);
        } else if (length > 0) {
            if (builder.charAt(length - 1) != '\n') {
                builder.append('\n');
            }
            if (!handler.hasMessages(MSG_FLUSH_LOG_INFO)) {
                handler.sendEmptyMessageDelayed(MSG_FLUSH_LOG_INFO, 5000L);
            }
        }
    }

    /**
     * Builds the step notification with today's total, the goal and the calories. It creates the
     * two PendingIntents once: one opening the main screen with a random request code, and one
     * sending the guide-close broadcast with code 2, both immutable from Android M.
     */
    public final Notification buildForegroundNotification() {
        if (openAppIntent == null) {
            int flags = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags = PendingIntent.FLAG_IMMUTABLE;
            }
            openAppIntent = PendingIntent.getActivity(this,
                    RandomSource.getRandom().nextInt(), StepUtils.buildMainIntent(this), flags);
        }
        if (guideCloseIntent == null) {
            Intent guide = new Intent("com.zaldadex.pedometer.ACTION_BROADCAST_GUIDE_CLOSE_NOTIFICATION");
            guide.setPackage(getPackageName());
            int flags = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags = PendingIntent.FLAG_IMMUTABLE;
            }
            guideCloseIntent = PendingIntent.getBroadcast(this, 2,
                    guide, flags);
        }

        createNotificationChannel();
        return buildNotification(this, "step_counter_channel",
                getTotalSteps(),
                goalSteps,
                getCalories(),
                openAppIntent, guideCloseIntent);
    }

    /**
     * Builds the custom RemoteViews notification and returns null when the builder throws.
     * Calories that are infinite or NaN show as 0.
     */
    public static Notification buildNotification(Context context, String channel, int steps,
                                                 int goal, double calories,
                                                 PendingIntent launchIntent, PendingIntent closeIntent) {
        if (Double.isInfinite(calories) || Double.isNaN(calories)) {
            calories = 0.0;
        }
        // The property is read once per process through a getprop shell call. Any non-empty first
        // line selects the alternate layout, while empty output or an IOException selects the
        // default.
        if (isVivoOs == null) {
            // a Vivo ROM reports its OS version through this system property
            BufferedReader reader = null;
            String line = null;
            try {
                Process process = Runtime.getRuntime().exec("getprop ro.vivo.os.version");
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
                line = reader.readLine();
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
                line = null;
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            isVivoOs = !TextUtils.isEmpty(line);
        }

        int layoutId = isVivoOs ? R.layout.widget_notification_vivo : R.layout.widget_notification_2;
        RemoteViews content = new RemoteViews(context.getPackageName(), layoutId);
        content.setImageViewResource(R.id.iv_steps, R.drawable.notification_step_counter);
        content.setImageViewResource(R.id.iv_calories, R.drawable.calorie_counter);
        content.setProgressBar(R.id.pb_progress, goal, steps, false);

        // The close button is shown only below Android N_MR1; from N_MR1 applyConfig keeps
        // notifications enabled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            content.setImageViewResource(R.id.iv_close, R.drawable.notification_close);
            content.setOnClickPendingIntent(R.id.iv_close, closeIntent);
            content.setViewVisibility(R.id.iv_close, View.VISIBLE);
        } else {
            content.setViewVisibility(R.id.iv_close, View.GONE);
        }
        content.setTextViewText(R.id.tv_steps, String.valueOf(steps));

        // Calories are rounded half-up to one decimal, so 12.25 shows as 12.3.
        content.setTextViewText(R.id.tv_calories,
                String.valueOf(new BigDecimal(calories).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue()));

        try {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel);
            builder.setSmallIcon(R.drawable.ic_notification_v21);
            builder.setContent(content);
            builder.setContentIntent(launchIntent);
            builder.setAutoCancel(false);
            // Priority 2 is the maximum priority. Ongoing with auto-cancel off keeps a tap on the
            // notification from dismissing it.
            builder.setPriority(2);
            builder.setOngoing(true);
            return builder.build();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Takes new steps from the SettingActivity detector: with sinceStart through u(), given
     * seconds since start and the steps taken so far, otherwise through g(). Only a rise over
     * type1StepCount counts. It is validated with no zero-step pool, then added to the screen-off
     * cache in screen-off soft mode or to the day otherwise. Both polling messages are re-posted
     * on every call, even without a detector.
     */
    public final void pollType1Steps(boolean sinceStart) {
        boolean hasUpdate = false;
        int rectNewSteps;
        int diff = 0;
        long total;
        long last;
        if (sinceStart) {
            synchronized (this) {
                if (settingActivity != null && SettingActivity.libraryLoaded) {
                    long diffSeconds = (SystemClock.elapsedRealtime() - type1StartTime) / 1000L;
                    rectNewSteps = (int) settingActivity.u((int) diffSeconds, type1StepCount);
                    if (rectNewSteps - type1StepCount > 0) {
                        diff = rectNewSteps - type1StepCount;
                        type1StepCount += diff;
                        hasUpdate = true;
                    }
                    if (hasUpdate) {
                        total = SystemClock.elapsedRealtime();
                        last = type1LastTime;
                        long diffMs = total - last;

                        logStatus("Type1 Step " + diff + " in " + diffMs);
                        StepReading reading = new StepReading(diff, diffMs, null);
                        boolean valid = validateStepReading(reading, "软件计步1");
                        if (valid) {
                            if (screenOffSoftMode) {
                                updateScreenOffSteps((int) reading.steps, (int) reading.durationMs);
                            } else {
                                addSteps((int) reading.steps, (int) reading.durationMs);
                            }
                        }
                        // The interval restarts only after an increase, so time without steps is
                        // folded into the next reading's duration.
                        type1LastTime = total;
                    }
                }
            }
        } else {
            synchronized (this) {
                if (settingActivity != null && SettingActivity.libraryLoaded) {
                    rectNewSteps = (int) settingActivity.g();
                    if (rectNewSteps - type1StepCount > 0) {
                        diff = rectNewSteps - type1StepCount;
                        type1StepCount += diff;
                        hasUpdate = true;
                    }
                    if (hasUpdate) {
                        total = SystemClock.elapsedRealtime();
                        last = type1LastTime;
                        long diffMs = total - last;
                        logStatus("Type1 Step " + diff + " in " + diffMs);
                        StepReading reading = new StepReading(diff, diffMs, null);
                        boolean valid = validateStepReading(reading, "软件计步1");
                        if (valid) {
                            if (screenOffSoftMode) {
                                updateScreenOffSteps((int) reading.steps, (int) reading.durationMs);
                            } else {
                                addSteps((int) reading.steps, (int) reading.durationMs);
                            }
                        }
                        type1LastTime = total;
                    }
                }
            }
        }
        if (!handler.hasMessages(MSG_REQUEST_FROM_SETTINGS)) {
            handler.sendEmptyMessageDelayed(MSG_REQUEST_FROM_SETTINGS, 400L);
        }
        if (!handler.hasMessages(MSG_REQUEST_FROM_SETTINGS_RESET)) {
            handler.sendEmptyMessageDelayed(MSG_REQUEST_FROM_SETTINGS_RESET, 1000L);
        }
    }

    /**
     * Logs the day total and the screen-off soft total when they changed, then re-arms itself
     * every ten minutes. A pending MSG_LOG_STEPS makes the call do nothing.
     */
    public final void scheduleStepLog() {
        if (!handler.hasMessages(MSG_LOG_STEPS)) {
            if (lastLoggedSteps != currentSteps) {
                logStatus("now steps " + currentSteps + ", " + stepInfo.toSummaryString());
                lastLoggedSteps = currentSteps;
            }
            if (screenOffSoftMode) {
                StepDataWrapper cache = this.screenOffStepCache;
                if (cache != null) {
                    int softSteps = cache.getTotalSteps();
                    if (lastLoggedScreenOffSteps != softSteps) {
                        logStatus("now screen off soft steps " + softSteps);
                        lastLoggedScreenOffSteps = softSteps;
                    }
                }
            }
            handler.sendEmptyMessageDelayed(MSG_LOG_STEPS, 600000L);
        }
    }

    /**
     * Handles each start request. A later start with a null intent on Android O or newer, as when
     * the system restarts the service, forces the notification on and re-enters the foreground.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int result = super.onStartCommand(intent, flags, startId);
        Log.d(TAG, "onStartCommand");
        logStatus("onStart CounterService");

        if (!firstStart && intent == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationEnabled = true;
            updateForeground(true);
        }
        // Config is applied on the first start or for a null intent. When the intent has no
        // extras, a config built from stored preferences with defaults is applied without being
        // persisted again.
        if ((firstStart || intent == null) && !applyConfig(intent, true)) {
            Intent config = new Intent();
            SharedPreferences p = getPreferences();
            config.putExtra("key_step_stride", p.getFloat("key_step_stride", 68.0F));
            config.putExtra("key_step_duration", p.getFloat("key_step_duration", 1.0F));
            config.putExtra("key_weight", p.getFloat("key_weight", 70.0F));
            config.putExtra("key_notification", p.getBoolean("key_notification", true));
            config.putExtra("key_sensitivity_new", p.getInt("key_sensitivity_new", 2));
            config.putExtra("key_save_power", p.getInt("key_save_power", StepUtils.detectStepSensorType(this)));
            applyConfig(config, false);
        }
        String action = null;
        if (intent != null) {
            action = intent.getStringExtra("bundle_key_custom_action");
        }
        boolean aliveAlarm = "bundle_value_alive_alarm".equals(action);
        boolean aliveAlarmFreq = "bundle_value_alive_alarm_freq".equals(action);

        firstStart = false;
        // Each start refreshes the wake lock, the step count and the check for silent sensors.
        updateWakeLock();
        scheduleStepCheck(0L);
        checkReRegisterListeners();

        long now = SystemClock.elapsedRealtime();

        return result;
    }
}
