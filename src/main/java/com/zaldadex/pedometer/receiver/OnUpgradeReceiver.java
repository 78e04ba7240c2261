/*
 * Whenever a broadcast it listens for arrives, reads the stored should-alive setting through
 * StepUtils and, if it is set, starts the counter service with a null second argument; otherwise
 * it only logs the action and the process id.
 */
package com.zaldadex.pedometer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import app.steps.util.StepUtils;

/**
 * Restarts the counter service if it should be alive.
 */
public class OnUpgradeReceiver extends BroadcastReceiver {

    private static final String TAG = "OnUpgradeReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d(TAG, "onReceive "+intent.getAction()+",pid: "+Process.myPid());

        if(StepUtils.getShouldAlive(context)){
            StepUtils.startCounterService(context, null);
        }
    }
}
