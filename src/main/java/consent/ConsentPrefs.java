package consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.ads.consent.ConsentStatus;
import com.google.gson.internal.g_2;

import java.io.File;

import org.json.JSONObject;

public class ConsentPrefs {
    public static int getVersion(Context activity) {
        SharedPreferences sharedPreferences = getPrefs(activity);
        return sharedPreferences.getInt(g_2.c("", ""), -1);
    }

    public static ConsentStatus getConsentStatus(Context activity) {
        SharedPreferences sharedPreferences = getPrefs(activity);
        return ConsentStatus.valueOf(sharedPreferences.getString(g_2.c("", ""), ConsentStatus.UNKNOWN.name()));
    }

    public static String getConsentId(Context activity) {
        SharedPreferences sharedPreferences = getPrefs(activity);
        return sharedPreferences.getString(g_2.c("", ""), "");
    }


    public static String getFilesDirPath(Context appContext) {
        String filesDir = "";
        try {
            File externalDir = appContext.getFilesDir();
            if (externalDir.exists()) {
                File pathDir = new File(externalDir.getAbsolutePath() + File.separator + g_2.c("", ""));
                if (!pathDir.exists()) {
                    if (pathDir.mkdir()) {
                        filesDir = pathDir.getAbsolutePath();
                    }
                } else {
                    filesDir = pathDir.getAbsolutePath();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return filesDir;
    }

    public static String getConfigOrDefault(String key, String defaultValue) {
        try {
            return ConsentManager.getInstance(null).getString(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static String getStoredValue(Context activity) {
        SharedPreferences sharedPreferences = getPrefs(activity);
        return sharedPreferences.getString(g_2.c("", ""), "");
    }

    public static SharedPreferences getPrefs(Context activity) {
        try {
            return activity.getSharedPreferences(g_2.c("", ""), Context.MODE_PRIVATE);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
            return activity.getSharedPreferences(g_2.c("", ""), Context.MODE_PRIVATE);
        }
    }

    public static void setVersion(Context activity, int version) {
        getPrefs(activity).edit().putInt(g_2.c("", ""), version).apply();
    }

    public static void setConsentStatus(Context activity, ConsentStatus status) {
        getPrefs(activity).edit().putString(g_2.c("", ""), status.name()).apply();
    }

    public static void setConsentId(Context activity, String consent) {
        if (!consent.equals(""))
            getPrefs(activity).edit().putString(g_2.c("", ""), consent).apply();
    }

    public static void setLastUpdated(Context activity) {
        getPrefs(activity).edit().putLong(g_2.c("", ""), System.currentTimeMillis()).apply();
    }

    public static void setPolicyUrl(Context activity, String privacyUrl) {
        getPrefs(activity).edit().putString(g_2.c("", ""), privacyUrl).apply();
    }

    public static void setAppId(Context activity, String consentApp) {
        getPrefs(activity).edit().putString(g_2.c("", ""), consentApp).apply();
    }

    public static void setUserId(Context activity, String obsUserId) {
        if (!obsUserId.equals(""))
            getPrefs(activity).edit().putString(g_2.c("", ""), obsUserId).apply();
    }

    public static void setAdsUrl(Context activity, String adsUrl) {
        if (!adsUrl.equals(""))
            getPrefs(activity).edit().putString(g_2.c("", ""), adsUrl).apply();
    }

    public static void setCount(Context activity, int count) {
        getPrefs(activity).edit().putInt(g_2.c("", ""), count).apply();
    }

    public static SharedPreferences getPreferences(Context context) {
        return getPrefs(context);
    }

    /** -1 until the consent SDK has answered; then 0 (in the EEA or unknown) or 1. */
    public static int getEeaStatus(Context context) {
        return getPrefs(context).getInt(g_2.c("", ""), -1);
    }

    public static void setEeaStatus(Context context, int status) {
        getPrefs(context).edit().putInt(g_2.c("", ""), status).apply();
    }

    public static void setUpdateShowCount(Context context, int count) {
        getPrefs(context).edit().putInt(g_2.c("", ""), count).apply();
    }

    public static String getServerUrl(Context context) {
        return getPrefs(context).getString(g_2.c("", ""), "");
    }

    /** A remote config value (see getConfigOrDefault). */
    public static String getString(String key, String defaultValue) {
        return getConfigOrDefault(key, defaultValue);
    }

    public static boolean isPersonalized(Context activity) {
        String consentId = getConsentId(activity);
        if (!TextUtils.isEmpty(consentId)) {
            try {
                JSONObject status = new JSONObject(consentId);
                if (status.has(g_2.c("", ""))) {
                    return status.optInt(g_2.c("", ""), 1) == 1;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return true;
    }

}
