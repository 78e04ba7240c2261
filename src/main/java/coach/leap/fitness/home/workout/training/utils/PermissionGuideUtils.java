/*
 * Decides whether to show a permission-setup guide for this device, and drives its downloads,
 * dialog and HTML fallback through the PowerSettingsHelper from getInstance. The constructor
 * points the helper at a "pg" folder in the cache dir, gives it a DialogConfig whose listeners get
 * a weak application context, and runs detectGuides. checkPermissionGuide works out the answer
 * once per instance, starting guide downloads and logging analytics along the way. shouldGuide and
 * guideIfNeeded build on that answer, and showGuideDialog installs a click listener before
 * delegating to the helper.
 */
package coach.leap.fitness.home.workout.training.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.ui.activity.WebViewActivity;
import app.ui.SetupDialog;

import com.cylalor.permissionguide.widget.dialog.BasePermissionDialog;

import internal.app.fitness.home.workout.training.utils.GuideActionListener;
import internal.app.fitness.home.workout.training.utils.GuideClickListener;
import internal.app.fitness.home.workout.training.utils.GuideDismissListener;

import app.device.GuideDownloader;
import app.permission2.PowerSettingsHelper;
import app.steps.util.StepUtils;
import analytics.Analytics;
import ui.request.DialogConfig;
import ui.request.IntentRequest;

import java.io.File;
import java.lang.ref.WeakReference;

public class PermissionGuideUtils {
    /**
     * Monitor for the double-checked creation in getInstance.
     */
    public static final byte[] lock = new byte[0];
    /**
     * When true, the next check that finds a vendor guide logs a retry event once and clears the
     * flag.
     */
    public static boolean retryReported = false;
    public final PowerSettingsHelper guideManager;
    public static PermissionGuideUtils instance;
    /**
     * Null until the first checkPermissionGuide; after that the stored answer is returned, and
     * nothing in this class resets it.
     */
    public Boolean permissionCached = null;

    public PermissionGuideUtils(Context context) {
        // The listeners get a weak reference to the application context, not the caller's context.
        WeakReference weakReference = new WeakReference(context.getApplicationContext());
        DialogConfig guideConfig = new DialogConfig();
        guideConfig.requestCode = R.mipmap.ic_launcher;
        guideConfig.message = context.getString(R.string.app_name);
        guideConfig.action = new GuideActionListener(this, weakReference);
        guideConfig.callback = new GuideDismissListener(this);
        guideConfig.cancelable = true;
        this.guideManager = PowerSettingsHelper.getInstance();
        // Guide archives and unpacked files live under cacheDir/pg, and pendingTitle carries that
        // path to each download, unzip and existence check below.
        this.guideManager.pendingTitle = new File(context.getCacheDir(), "pg").getAbsolutePath();
        this.guideManager.guideConfig = guideConfig;
        this.guideManager.detectGuides(context);
    }

    public static PowerSettingsHelper getGuideManager(PermissionGuideUtils permissionGuideUtils) {
        return permissionGuideUtils.guideManager;
    }

    public static boolean passFlag(PermissionGuideUtils permissionGuideUtils, boolean z) {
        return z;
    }

    public void guideIfNeeded(Context context, boolean z) {
        SetupDialog firstWebGuideDialog;
        // When a guide exists a SetupDialog is shown; otherwise the HTML guide opens only if z is
        // true, and with z false nothing happens.
        if (checkPermissionGuide(context)) {
            firstWebGuideDialog = new SetupDialog(context, false);
            showGuideDialog(context, firstWebGuideDialog, true, true, false);
        } else if (!z) {
        } else {
            openGuideHtml(context);
        }
    }

    public void openGuideHtml(Context context) {
        // Opens the page only when the common archives are present; the archive is unpacked into
        // the same folder first and guidance.html is read from there, and an unzip or start
        // failure is printed and opens nothing.
        if (GuideDownloader.allZipsExist(this.guideManager.pendingTitle, "common")) {
            File file = new File(this.guideManager.pendingTitle);
            String uri = Uri.fromFile(new File(file, "guidance.html")).toString();
            try {
                GuideDownloader.getInstance().unzip(new File(file, GuideDownloader.pickZipName("common", -1)), file, false);
                WebViewActivity.start(context, uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean checkPermissionGuide(Context context) {
        int i;
        String str;
        if (this.permissionCached == null) {
            PowerSettingsHelper guideManager = this.guideManager;
            // The lookup runs once, and its answer sets the support level i that is logged below:
            // 2 when a vendor name exists, 1 when a guide exists without one, 0 when there is no
            // guide.
            this.permissionCached = Boolean.valueOf(guideManager.hasGuide(context, true, true, false));
            if (this.permissionCached.booleanValue()) {
                if (hasGuideDir()) {
                    i = 2;
                    if (retryReported) {
                        Analytics.logEvent(context, "权限引导重试-触发下载", null);
                        retryReported = false;
                    }
                    GuideDownloader.GuideCallback callback = guideManager.guideConfig.action;
                    // Downloads the vendor guide into the pg folder with the config's action as
                    // callback; only results -3 and 1 log events, each under its own name.
                    int result = GuideDownloader.getInstance().downloadGuide(context, guideManager.pendingTitle, guideManager.vendorName, callback);
                    if (result != -3) {
                        if (result == 1) {
                            Analytics.logEvent(context, "权限引导请求-去下载", null);
                        }
                    } else {
                        Analytics.logEvent(context, "权限引导请求-无网络", null);
                    }
                } else {
                    i = 1;
                }
            } else {
                i = 0;
                if (!GuideDownloader.allZipsExist(this.guideManager.pendingTitle, "common") && !GuideDownloader.allZipsExist(this.guideManager.pendingTitle, "common")) {
                    // With no device guide, the common archive, which openGuideHtml and
                    // shouldGuide's fallback check for, is downloaded with no callback if it is
                    // missing.
                    GuideDownloader.getInstance().downloadGuide(context, this.guideManager.pendingTitle, "common", null);
                }
            }
            SharedPreferences preferences = StepUtils.getCounterPrefs(context);
            // The device key is manufacturer, device and model in quotes with the closing quote
            // left off, e.g. "M" "D" "X. The stored value may add a quote and the home launcher's
            // package, and startsWith still matches it, so logging repeats only when the stored
            // value is empty or a device field changes.
            StringBuilder builder = new StringBuilder("\"");
            builder.append(Build.MANUFACTURER);
            builder.append("\" \"");
            builder.append(Build.DEVICE);
            builder.append("\" \"");
            builder.append(Build.MODEL);
            String sb = builder.toString();
            if (!preferences.getString("pg_model_info", "").startsWith(sb)) {
                PackageManager packageManager = context.getPackageManager();
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.HOME");
                ResolveInfo resolveActivity = packageManager.resolveActivity(intent, 65536);
                if (resolveActivity != null && resolveActivity.activityInfo != null) {
                    StringBuilder launcherBuilder = new StringBuilder(sb).append("\" ");
                    launcherBuilder.append(resolveActivity.activityInfo.packageName);
                    sb = launcherBuilder.toString();
                }
                preferences.edit().putString("pg_model_info", sb).apply();
                if (i == 1) {
                    str = "支持";
                } else if (i == 2) {
                    str = "支持在线";
                } else {
                    str = "不支持";
                }
                // The event value is the device string followed by the support label chosen from
                // i.
                Analytics.logEvent(context, "权限引导机型信息", sb + str);
            }
        }
        return this.permissionCached.booleanValue();
    }

    public boolean hasGuideDir() {
        // True when the helper's vendorName is non-empty; null counts as empty.
        return !TextUtils.isEmpty(this.guideManager.vendorName);
    }

    /**
     * Double-checked creation: the first caller's context builds the single instance, and contexts
     * passed later are ignored.
     */
    public static PermissionGuideUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new PermissionGuideUtils(context);
                }
            }
        }
        return instance;
    }

    public boolean isBatteryGuideNeeded(Context context) {
        boolean z;
        IntentRequest guideStep = this.guideManager.batteryGuide;
        // True only when the helper's battery step is labelled battery_common and has started, the
        // app already ignores battery optimizations (taken as true before API 23, false when
        // PowerManager is null), and there is no auto-start guide.
        if (guideStep != null && "battery_common".equals(guideStep.label) && this.guideManager.batteryGuide.started) {
            if (Build.VERSION.SDK_INT >= 23) {
                String packageName = context.getPackageName();
                PowerManager powerManager = (PowerManager) context.getSystemService("power");
                z = powerManager != null && powerManager.isIgnoringBatteryOptimizations(packageName);
            } else {
                z = true;
            }
            if (z && this.guideManager.autoStartGuide == null) {
                return true;
            }
        }
        return false;
    }

    public boolean shouldGuide(Context context, boolean z) {
        boolean z2;
        boolean checkPermissionGuide = checkPermissionGuide(context);
        if (checkPermissionGuide) {
            // A device guide whose vendor archives are not all present yields false; otherwise the
            // answer is the opposite of isBatteryGuideNeeded. Example: guide found, vendor zips
            // present and no battery case gives true; with z true, a device with no guide also
            // gets true once the common archives exist.
            if (hasGuideDir() && !GuideDownloader.allZipsExist(this.guideManager.pendingTitle, this.guideManager.vendorName)) {
                z2 = false;
            } else {
                z2 = !isBatteryGuideNeeded(context);
            }
        } else {
            z2 = false;
        }
        if (!z) {
            return z2;
        }
        return z2 || (!checkPermissionGuide && GuideDownloader.allZipsExist(this.guideManager.pendingTitle, "common"));
    }

    public void showGuideDialog(Context context, BasePermissionDialog basePermissionDialog, boolean z, boolean z2, boolean z3) {
        WeakReference weakReference = new WeakReference(context.getApplicationContext());
        // Each call replaces the previous click listener with a new one holding a weak application
        // context, before the helper shows the dialog.
        this.guideManager.settingsGuide = new GuideClickListener(this, weakReference);
        this.guideManager.showGuideDialog(context, basePermissionDialog, z, z2, z3);
    }
}
