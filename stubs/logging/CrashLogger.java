// Stands for the logger of Firebase Crashlytics' internals (not served by the registry), named
// by app.splash.CallbackAdapter: it writes to the Android log only.
package logging;

import android.util.Log;

public class CrashLogger {
    public static final CrashLogger instance = new CrashLogger();

    public void log(String message) {
        Log.d("FirebaseCrashlytics", message);
    }

    public void logError(String message) {
        Log.e("FirebaseCrashlytics", message);
    }
}
