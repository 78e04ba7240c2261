package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.google.gson.internal.g_2;

import java.lang.ref.WeakReference;

import prefs.SettingsPrefs;

public class SharedPrefsProvider {

    public static final String PREFS_NAME;
    public static WeakReference<SettingsPrefs> prefsRef = null;

    static {
        g_2.c("", "");
        g_2.c("", "");
        PREFS_NAME = g_2.c("", "");
    }

    public static synchronized SharedPreferences getSharedPrefs(
            Context context) {
        SettingsPrefs prefs =
                null;
        if (prefsRef != null) {
            prefs = prefsRef.get();
        }
        if (prefs == null) {
            String name = PREFS_NAME;
            // Keep the preferences in device-protected storage, moving any existing ones there
            if (Build.VERSION.SDK_INT >= 24 && !context.isDeviceProtectedStorage()) {
                Context newContext = context.createDeviceProtectedStorageContext();
                if (!newContext.moveSharedPreferencesFrom(context, name)) {
                    Log.w(g_2.c("", ""), g_2.c("", ""));
                }
                context = newContext;
            }
            SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);

            prefs = new SettingsPrefs(preferences);
            prefsRef = new WeakReference<>(prefs);
        }
        return prefs;
    }

}
