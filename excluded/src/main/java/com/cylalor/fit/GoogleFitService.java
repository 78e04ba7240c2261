/*
 * A started-only service. When the device has a network connection, it builds a GoogleApiClient
 * that asks for write access to fitness activity and body data, registers a connection callback
 * and a failure listener that each receive this service, and connects. Without a network it logs
 * an analytics event and stops itself. onBind returns null, so clients cannot bind to it.
 */
package com.cylalor.fit;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.base.network.util.check.NetworkChecker;
import com.common.analytics.Analytics;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import e.j.a.b.g.a_2;

public class GoogleFitService extends Service {

    public GoogleApiClient client = null;

    @Override
    public void onCreate() {
        super.onCreate();

        boolean connected = NetworkChecker.isConnected(this);
        if (connected) {

            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
            builder.a(a_2.a);
            builder.addScope(new Scope(1, "https://www.googleapis.com/auth/fitness.activity.write"));
            builder.a(a_2.c);
            builder.addScope(new Scope(1, "https://www.googleapis.com/auth/fitness.body.write"));
            builder.addConnectionCallbacks(new FitConnectionCallbacks(this));
            builder.addOnConnectionFailedListener(new FitConnectionFailedListener(this));
            client = builder.build();
            // connect() returns at once; the outcome arrives later through the registered
            // callbacks or the failure listener.
            client.connect();
        } else {
            Analytics.sendEvent(this, "GoogleFitService", "结束-没有网络");
            this.stopSelf();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new FitServiceHandler(this);

    public final void connectInBackground() {
        // Each call starts a new thread that runs FitBackgroundTask with this service.
        new Thread(new FitBackgroundTask(this)).start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
