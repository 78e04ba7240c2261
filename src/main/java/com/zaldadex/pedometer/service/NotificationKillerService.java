/*
 * Gives binding clients a LocalBinder whose getService returns this service instance, so a caller
 * in the same process can call the service directly; beyond that the service keeps no state.
 */
package com.zaldadex.pedometer.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Process;
import android.util.Log;

/**
 * Bound service that only logs its binding and destruction.
 */
public class NotificationKillerService extends Service {

    public class LocalBinder extends Binder {
        public NotificationKillerService getService() {
            return NotificationKillerService.this;
        }
    }

    /**
     * Notification Killer service binder
     */
    @Override
    public IBinder onBind(Intent intent) {
        Log.d("NotificationKiller","NotificationKiller: "+"onBind() pid:"+ Process.myPid());

        // Each onBind call builds a new binder, and every one points at the same service.
        return new LocalBinder ();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("NotificationKiller","NotificationKiller: "+"onDestroy()");


    }
}
