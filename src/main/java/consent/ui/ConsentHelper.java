package consent.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.lp.common.core.activity.PolicyActivity;
import app.lp.common.core.service.DownloadService;
import app.workout2.LogFormatter;

import coach.leap.fitness.home.workout.training.R;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.gson.internal.g_2;

import java.util.Locale;
import java.util.Objects;

import org.json.JSONObject;

import consent.ConsentHolder;
import consent.ConsentManager;
import consent.ConsentPrefs;
import logging.CrashReporter;

import update.UpdateManager;

public class ConsentHelper {

    public static int consentStatusCache = -1;

    public static int versionCode = 0;
    public static boolean updating = false;

    public static boolean isNonPersonalized(Context context) {
        if (consentStatusCache == -1) {
            consentStatusCache = ConsentPrefs.getConsentStatus(context) == ConsentStatus.NON_PERSONALIZED ? 1 : 0;
        }
        return consentStatusCache == 1;
    }

    public static String getLocaleTag(Context context) {
        String localeTag = "";
        Locale locale = context.getResources().getConfiguration().locale;
        if (locale != null) {
            String language = locale.getLanguage();
            if (!TextUtils.isEmpty(language)) {
                localeTag = language;
                String country = locale.getCountry();
                if (!TextUtils.isEmpty(country)) {
                    localeTag = LogFormatter.concat("Xw==", "Pfa1SzKh", new StringBuilder(language), country);
                }
                localeTag = LogFormatter.concat("fmxSbgA9", "ShwJ30tW", new StringBuilder(), localeTag);
            }
        }
        return localeTag;
    }

    public static class UpdateInfo {
        public int updateVersion;
        public String publisherId;
        public String policyUrl;
    }

    public static void checkUpdateInfo(Activity activity, UpdateInfo info) {
        final Context context = activity.getApplicationContext();
        shownThisSession = false;
        versionCode = info.updateVersion;
        String policyUrl = info.policyUrl;
        if (!policyUrl.equals("")) {
            ConsentPrefs.getPreferences(context).edit().putString(g_2.c("", ""), policyUrl).apply();
        }
        ConsentPrefs.getPreferences(context).edit().putInt(g_2.c("", ""), 2).apply();
        ConsentPrefs.getPreferences(context).edit().putString(g_2.c("", ""), null).apply();
        boolean appEarlyUpdate = false;
        updating = false;
        try {
            int appOldVersion = ConsentPrefs.getPreferences(context).getInt(g_2.c("", ""), 0);
            if (appOldVersion != versionCode) {
                ConsentPrefs.getPreferences(context).edit().putInt(g_2.c("", ""), versionCode).apply();
                appEarlyUpdate = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            final long now = System.currentTimeMillis();
            final long prevTimestamp = ConsentPrefs.getPreferences(context).getLong(g_2.c("", ""), 0L);
            final int intervalInDays = ConsentPrefs.getPreferences(context).getInt(g_2.c("", ""), 5);
            final long intervalMillis = intervalInDays * 24L * 60 * 60 * 1000;
            final boolean isIntervalExceeded = now - (prevTimestamp + intervalMillis) > 0L;
            if (isIntervalExceeded || appEarlyUpdate) {
                context.startService(new Intent(context, DownloadService.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        final String publisherId = info.publisherId;
        if (TextUtils.isEmpty(publisherId)) {
            throw new IllegalArgumentException(g_2.c("", ""));
        }
        if (context.getResources().getInteger(R.integer.build_time) == 0) {
            throw new IllegalArgumentException(g_2.c("", ""));
        }
        // Request a consent info update while no consent region is stored yet
        try {
            if (ConsentPrefs.getEeaStatus(context) == -1) {
                CrashReporter.getInstance().log(g_2.c("", ""));
                final ConsentInformation consentInformation = ConsentInformation.getInstance(context);
                String[] publisherIds = new String[]{publisherId};
                consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentUpdateListener(context));
            }
        } catch (Throwable e) {
            CrashReporter.logException(context, e);
        }

        // check update
        UpdateManager updateManager = new UpdateManager();
        final boolean isUpdate = updating;
        int showUpdateCount = ConsentPrefs.getPreferences(activity).getInt(g_2.c("", ""), 0);
        if (showUpdateCount == 0 || showUpdateCount == 6) {
            String info2 = ConsentPrefs.getPreferences(activity).getString(g_2.c("", ""), "");
            if (info2 == null || info2.equals("")) {
                return;
            }
            try {
                JSONObject json = new JSONObject(info2);
                if (Build.VERSION.SDK_INT < 30) {
                    String conflictAppName = json.getString(g_2.c("", ""));
                    PackageInfo conflictAppInfo;
                    try {
                        conflictAppInfo = activity.getPackageManager().getPackageInfo(conflictAppName, 8192);
                    } catch (Throwable ignore) {
                        conflictAppInfo = null;
                    }
                    boolean shouldReturn = false;
                    if (conflictAppInfo != null) {
                        shouldReturn = true;
                    } else {
                        Log.e(g_2.c("", ""), g_2.c("", "") + conflictAppName);
                    }
                    if (shouldReturn) {
                        return;
                    }
                }
                int type = json.getInt(g_2.c("", ""));
                if (type != 1 && type != 3)
                    return;
                int code = json.getInt(g_2.c("", ""));
                if (code <= ConsentPrefs.getPreferences(activity).getInt(g_2.c("", ""), 0))
                    return;
                String downloadUrl = json.optString(g_2.c("", ""));
                String name = json.optString(g_2.c("", ""));
                String description = json.optString(g_2.c("", ""));
                updateManager.showUpdate(activity, downloadUrl, description, name, code, isUpdate);
            } catch (Throwable e) {
                CrashReporter.logException(activity, e);
            }
        } else {
            if (showUpdateCount < 7) {
                ConsentPrefs.setUpdateShowCount(activity, showUpdateCount + 1);
            }
        }
    }

    public static boolean shownThisSession;
    public static ConsentManager consentManager;

    public static void initConsent(Application application) {
        ConsentHolder holder;
        synchronized (ConsentHolder.class) {
            if (ConsentHolder.instance == null) {
                ConsentHolder.instance = new ConsentHolder();
            }
            holder = ConsentHolder.instance;
        }
        Objects.requireNonNull(holder);
        consentManager = ConsentManager.getInstance(null);
    }

    // The page's address goes under the key the policy page reads: the lost one ("") was also the
    // title's, which overwrote it.
    public static void launchPolicyActivity(Context context, String title, int position, String url, Class activity) {
        Intent intent = new Intent(context, activity);
        if (ConsentPrefs.getEeaStatus(context) == 0) {
            intent.putExtra(PolicyActivity.EXTRA_URL, new StringBuilder("https://docs.example/eu_privacypolicy.html").append(getLocaleTag(context)).toString());
        } else {
            intent.putExtra(PolicyActivity.EXTRA_URL, new StringBuilder("https://docs.example/privacypolicy.html").append(getLocaleTag(context)).toString());
        }
        intent.putExtra(g_2.c("", ""), position);
        intent.putExtra(g_2.c("", ""), url);
        intent.putExtra(g_2.c("", ""), title);
        context.startActivity(intent);
        CrashReporter.getInstance().log(g_2.c("", ""));
    }
}
