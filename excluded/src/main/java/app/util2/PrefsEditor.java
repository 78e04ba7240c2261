package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.internal.g_2;

public class PrefsEditor {

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public PrefsEditor(Context context) {

        prefs = context.getSharedPreferences(g_2.c("", ""), Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public void saveValue(int i) {
        editor.putInt(g_2.c("", ""), i);
        editor.apply();
    }
}
