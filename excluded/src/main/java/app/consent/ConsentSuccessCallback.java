/*
 * Success listener for ConsentGate's fetch: it logs the fetched Boolean, stamps
 * ConsentGate.lastCheckTime with the current time to start a new 12-hour window, reports true to
 * the optional callback and clears the owner's checking flag.
 */
package app.consent;

import android.util.Log;

import tasks.OnSuccessListener;

public class ConsentSuccessCallback implements OnSuccessListener {
    public final ConsentGate owner;
    public final ConsentGate.ResultCallback callback;

    public ConsentSuccessCallback(ConsentGate owner, ConsentGate.ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be a Boolean; any other type throws ClassCastException here.
        Boolean fetched = (Boolean) result;
        Log.e(com.google.gson.internal.g_2.c("IGRsbAhn", "oJtyNazX"), fetched + com.google.gson.internal.g_2.c("YSBLIA==", "bDQSg5sH"));
        ConsentGate.lastCheckTime = System.currentTimeMillis();
        if (this.callback != null) {
            this.callback.onResult(true);
        }
        this.owner.checking = false;
    }
}
