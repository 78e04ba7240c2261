package app.ui;

import android.content.Context;
import android.view.View;

import com.google.gson.internal.g_2;
import java.lang.ref.WeakReference;
import prefs.SettingsPrefs;
import app.util2.SharedPrefsProvider;

public class SetupDialog extends PermissionGuideDialog {
    public SetupDialog(Context context, boolean runWithDrawListener) {
        super(context, runWithDrawListener);
    }

    @Override
    public void onStart() {
        Class<SharedPrefsProvider> clazz = SharedPrefsProvider.class;
        super.onStart();
        eventPrefix = g_2.c("", "");
        Context context = getContext();
        String ret = g_2.c("", "");
        WeakReference<SettingsPrefs> prefsRef = SharedPrefsProvider.prefsRef;
        boolean getret = false;
        synchronized (clazz) {
            SettingsPrefs sharedPrefs = (SettingsPrefs) SharedPrefsProvider.getSharedPrefs(context);
            getret = sharedPrefs.preferences.getBoolean(ret, false);
        }
        if (!getret) {
            eventPrefix = g_2.c("", "");
            Context context2 = getContext();
            String ret1 = g_2.c("", "");
            synchronized (clazz) {
                SettingsPrefs sharedPrefs = (SettingsPrefs) SharedPrefsProvider.getSharedPrefs(context2);
                SettingsPrefs.SettingsEditor editor = (SettingsPrefs.SettingsEditor) sharedPrefs.edit();
                editor.putBoolean(ret1, true);
                editor.apply();
            }
        }
        if (protectRow.getVisibility() == View.VISIBLE) {
            eventPrefix += g_2.c("", "");
        }
        if (autoStartRow.getVisibility() == View.VISIBLE) {
            eventPrefix += g_2.c("", "");
        }
    }
}
