package app.util2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.media.c_2;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TableRow;

import androidx.appcompat.widget.u0_2;

import com.google.gson.internal.g_2;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.ui.activity.WebViewActivity;

import app.device.GuideDownloader;
import app.device.PermIntCache;
import app.permission2.PowerSettingsHelper;
import app.steps.util.StepUtils;
import app.ui.SetupDialog;
import com.cylalor.permissionguide.widget.dialog.BasePermissionDialog;
import guide.GuideDialogHelper;
import guide.GuideDismissListener;
import prefs.SettingsPrefs;
import analytics.Analytics;
import ui.request.DialogConfig;
import ui.request.IntentRequest;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Objects;

public class PermissionGuide {
    public static PermissionGuide instance;
    public final PowerSettingsHelper config;
    public Boolean cachedResult = null;

    public static final byte[] LOCK = new byte[0];
    public static boolean promptShown = false;

    public PermissionGuide(Context context) {
        WeakReference<Context> appRef = new WeakReference<>(context.getApplicationContext());

        DialogConfig dir = new DialogConfig();
        dir.requestCode = R.mipmap.ic_launcher;
        dir.message = context.getString(R.string.app_name);
        dir.action = new GuideDownloader.GuideCallback() {
        };
        dir.callback = new DialogConfig.DialogCallback() {
        };
        dir.cancelable = true;

        this.config = PowerSettingsHelper.getInstance();
        final String URL = null;
        Objects.requireNonNull(config);
        String localDir = null;
        if (!TextUtils.isEmpty(localDir)) {
            config.pendingTitle = new File(localDir, "pg").getAbsolutePath();
        } else {
            // Default location: the app's cache directory
            config.pendingTitle = new File(context.getCacheDir(), "pg").getAbsolutePath();
        }
        config.guideConfig = dir;
        if (!TextUtils.isEmpty(URL)) {
            GuideDownloader.guideDataUrl = URL;
        }
        config.detectGuides(context);
    }

    public static PermissionGuide getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null)
                    instance = new PermissionGuide(context);
            }
        }
        return instance;
    }

    /**
     * Determines if the permission guide should be shown.
     *
     * @param context Application context
     * @param check   When true, also returns true if no guide is available but the cached fallback guide exists
     * @return true if the guide should be shown
     */
    public boolean shouldShow(Context context, boolean check) {
        boolean status = refreshStatus(context);
        boolean pass = false;
        if (status) {
            // Check if required remote resources are available
            if (hasConfigName() && !GuideDownloader.allZipsExist(config.pendingTitle, config.vendorName)) {
                pass = false;
            } else {
                if (!hasAnySpecialPermission(context)) {
                    pass = true;
                }
            }
        }

        if (!check) return pass;

        if (pass) return true;
        if (status || !hasCachedFile()) return false;

        return true;
    }

    // True when the battery guide is already satisfied (optimizations ignored) and there is no auto-start guide
    private boolean hasAnySpecialPermission(Context context) {
        final String expectedName = g_2.c("", "");
        if (config.batteryGuide != null
                && expectedName.equals(config.batteryGuide.label)
                && config.batteryGuide.started) {
            boolean ignoringOptimizations;
            if (Build.VERSION.SDK_INT >= 23) {
                String packageName = context.getPackageName();
                PowerManager powerManager = (PowerManager) context.getSystemService(g_2.c("", ""));
                ignoringOptimizations = powerManager != null && powerManager.isIgnoringBatteryOptimizations(packageName);
            } else {
                ignoringOptimizations = true;
            }
            return ignoringOptimizations && config.autoStartGuide == null;
        }
        return false;
    }

    public boolean refreshStatus(Context context) {
        if (cachedResult == null) {
            int reason = 0;
            if ((cachedResult = config.hasGuide(context, true, true, false))) {
                if (hasConfigName()) {
                    reason = 2;
                    if (promptShown) {
                        final String eventName = g_2.c("", "");
                        Analytics.logEvent(context, eventName, null);
                        promptShown = false;
                    }

                    GuideDownloader.GuideCallback callback = config.guideConfig.action;
                    int ret = GuideDownloader.getInstance().downloadGuide(context, config.pendingTitle, config.vendorName, callback);

                    if (ret == -3) {
                        final String eventName = g_2.c("", "");
                        Analytics.logEvent(context, eventName, null);
                    } else if (ret == 1) {
                        final String eventName = g_2.c("", "");
                        Analytics.logEvent(context, eventName, null);
                    }
                } else {
                    reason = 1;
                }
            } else {
                if (!hasCachedFile() && !hasCachedFile()) {
                    GuideDownloader.getInstance().downloadGuide(context, config.pendingTitle, g_2.c("", ""), null);
                }
            }
            SharedPreferences sp = StepUtils.getCounterPrefs(context);
            StringBuilder prefValue = new StringBuilder();
            prefValue.append(g_2.c("", ""));
            u0_2.g(prefValue, Build.MANUFACTURER, "SiAi", "CiUomijx");
            u0_2.g(prefValue, Build.DEVICE, "YyAi", "S8OTa9LN");
            String deviceInfo = prefValue.append(Build.MODEL).toString();
            String prefName = g_2.c("", "");
            SettingsPrefs settingsPrefs = (SettingsPrefs) sp;
            String ss = settingsPrefs.preferences.getString(prefName, "");
            if (!ss.startsWith(deviceInfo)) {
                PackageManager pm = context.getPackageManager();
                Intent intent = new Intent(g_2.c("", ""));
                intent.addCategory(g_2.c("", ""));
                ResolveInfo resolveInfo = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (resolveInfo != null && resolveInfo.activityInfo != null) {
                    deviceInfo = c_2.a(deviceInfo).append(g_2.c("", ""))
                            .append(resolveInfo.activityInfo.packageName).toString();
                }
                SettingsPrefs.SettingsEditor editor = (SettingsPrefs.SettingsEditor) settingsPrefs.edit();
                editor.putString(prefName, deviceInfo);
                editor.apply();
                String k = g_2.c("", "");
                switch (reason) {
                    case 1:
                        k = g_2.c("", "");
                        break;

                    case 2:
                        k = g_2.c("", "");
                        break;
                }
                String eventName = g_2.c("", "");
                Analytics.logEvent(context, eventName, deviceInfo + k);
            }
        }
        return cachedResult;
    }

    public boolean hasConfigName() {
        return !TextUtils.isEmpty(config.vendorName);
    }

    public final boolean hasCachedFile() {
        return GuideDownloader.allZipsExist(config.pendingTitle, g_2.c("", ""));
    }

    public void showGuide(Context context, boolean forceLock) {
        boolean status = refreshStatus(context);

        if (status) { // Show dialog
            BasePermissionDialog dialog = new SetupDialog(context, false);

            WeakReference<Context> appRef = new WeakReference<>(context.getApplicationContext());
            config.settingsGuide = new ContextRefCallback(this, appRef);

            IntentRequest autoStartReq = config.autoStartGuide;
            IntentRequest batteryReq = config.batteryGuide;

            if (config.guideConfig != null) {
                config.guideConfig.message = context.getString(R.string.app_name);
            }

            GuideDialogHelper stateHelper = new GuideDialogHelper(context, dialog, autoStartReq, batteryReq, false);

            TableRow autoStartRow = dialog.autoStartRow;
            ImageView autoStartIcon = dialog.autoStartIcon;
            ImageView autoStartStatus = dialog.autoStartCheck;
            TableRow protectRow = dialog.protectRow;
            ImageView protectIcon = dialog.protectIcon;
            ImageView protectStatus = dialog.protectCheck;

            // Drop the rows the user chose not to see again
            if (1 == PermIntCache.syncPermInt(context, "key_perm_dont_show_autostart", null, 0)) {
                stateHelper.autoStartRequest = null;
            }
            if (1 == PermIntCache.syncPermInt(stateHelper.context, "key_perm_dont_show_protect", null, 0)) {
                stateHelper.protectRequest = null;
            }

            stateHelper.bindRow(stateHelper.context, stateHelper.dialog, protectRow, protectIcon, protectStatus, R.drawable.pg_ic_permission_protect_on, stateHelper.protectRequest, "PM_GUIDE_PROTECT_CLICK");
            stateHelper.bindRow(stateHelper.context, stateHelper.dialog, autoStartRow, autoStartIcon, autoStartStatus, R.drawable.pg_ic_permission_auto_on, stateHelper.autoStartRequest, "PM_GUIDE_AUTO_START_CLICK");
            stateHelper.dialog.setOnDismissListener(new GuideDismissListener(stateHelper));
            try {
                if (!stateHelper.dialog.isShowing()) stateHelper.dialog.show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return;
        }

        // Otherwise fall back to the cached guide page
        if (forceLock && hasCachedFile()) {
            final String pageName = g_2.c("", "");
            File targetDir = new File(config.pendingTitle);
            Uri localDataFile = Uri.fromFile(new File(targetDir, pageName));
            String url = localDataFile.toString();
            try {
                File zip = new File(targetDir, GuideDownloader.pickZipName(g_2.c("", ""), -1));
                GuideDownloader.getInstance().unzip(zip, targetDir, false);

                int maxTimes = WebViewActivity.DEFAULT_RESULT;
                if (context != null) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra(g_2.c("", ""), url);
                    intent.putExtra(g_2.c("", ""), "");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
