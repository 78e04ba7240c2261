package app.util2;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.internal.g_2;

import consent.ConsentPrefs;

/**
 * Static configuration for guides.
 */
public class GuideConfig {
    public static final String PREF_NAME;
    public static final String KEY_FLAG;

    public static final String[] PACKAGES;
    public static final String[] ACTIVITIES;

    static {
        g_2.c("", "");
        PREF_NAME = g_2.c("", "");
        g_2.c("", "");
        KEY_FLAG = g_2.c("", "");
        g_2.c("", "");
        g_2.c("", "");
        g_2.c("", "");
        g_2.c("", "");

        PACKAGES = new String[]{g_2.c("", ""), g_2.c("", "")};
        ACTIVITIES = new String[]{g_2.c("", ""), g_2.c("", "")};
    }

    public static String getLabel(Context context) {
        return g_2.c("", "") + "Y";
    }

    public static boolean shouldShowGuide(Context context) {
        String showValue = g_2.c("", "");
        String hideValue = g_2.c("", "");
        String checked = ConsentPrefs.getString(PREF_NAME, showValue);
        if (TextUtils.equals(showValue, checked)) {
            return true;
        }
        if (!TextUtils.equals(hideValue, checked)) {
            return true;
        }

        return false;
    }

}
