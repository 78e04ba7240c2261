/*
 * Receives a fetched config string, parses it into workout-to-version pairs with the held context,
 * and stores that result as the shared remote versions.
 */
package app.workout.config;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;

public class RemoteConfigCallback implements OnSuccessListener {
    public final Context context;

    public RemoteConfigCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(Object obj) {
        WorkoutRemoteConfig.remoteVersions = WorkoutRemoteConfig.resolveVersions(this.context, (String) obj);

    }
}
