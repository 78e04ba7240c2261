package app.device;

import android.content.Context;

import app.util2.SharedPrefsProvider;

/**
 * The permission guide's small int switches (such as the "don't show again" choices), kept in the
 * guide's preference file ({@link SharedPrefsProvider}).
 */
public class PermIntCache {

    /**
     * With a value: stores it under key and returns it. Without one (null): returns the stored
     * value, or defaultValue when none is stored.
     */
    public static synchronized int syncPermInt(Context context, String key, Integer value, int defaultValue) {
        // apply writes in the background. The value returned is the one passed in, not read back.
        if (value != null) {
            SharedPrefsProvider.getSharedPrefs(context).edit().putInt(key, value).apply();
            return value;
        }
        // SharedPreferences throws ClassCastException when the key holds a value that is not an
        // int.
        return SharedPrefsProvider.getSharedPrefs(context).getInt(key, defaultValue);
    }
}
