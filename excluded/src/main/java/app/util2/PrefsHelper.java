package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.internal.g_2;

public class PrefsHelper {
    public static final int MODE;

    static {
        MODE = Context.MODE_PRIVATE;
        g_2.c("", "");
    }

    public static synchronized SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(g_2.c("", ""), MODE);
    }
}
