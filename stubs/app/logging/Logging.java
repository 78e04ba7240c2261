// Stands for an internal of Firebase / Google datatransport (not served by the registry), named by DispatchTask2:
// datatransport's Logging: warnings go to the Android log, the message formatted from its arguments.
package app.logging;

import android.util.Log;

public final class Logging {
    private Logging() {
    }

    public static void warn(String tag, String format, Object... args) {
        Log.w("TransportRuntime." + tag, String.format(format, args));
    }
}
