/*
 * Works out which background-permission guides (auto-start, battery or protected apps, overlay)
 * the vendor helper offers on this device, and shows a dialog built from them. detectGuides fills
 * the three guide fields and vendorName once per instance. hasGuide and showGuideDialog each call
 * it first, so they work in any order, but guideConfig must be set before the first call. The
 * helper is shared through getInstance, and opt-outs read from PermIntCache remove the guides the
 * user asked not to see.
 */
package app.permission2;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import coach.leap.fitness.home.workout.training.R;

import java.lang.reflect.Method;
import java.util.Objects;

import app.device.DeviceUtils;
import app.device.PermIntCache;
import app.vendor.HuaweiGuideProvider;
import app.vendor.OemGuideProvider;
import com.cylalor.permissionguide.widget.dialog.BasePermissionDialog;
import guide.GuideDialogHelper;
import guide.GuideDismissListener;
import ui.request.DialogConfig;
import ui.request.IntentRequest;

public class PowerSettingsHelper {

    public static PowerSettingsHelper instance;
    /**
     * Set at the start of detectGuides, so detection runs at most once per instance, even if that
     * run stops partway.
     */
    public boolean checked = false;
    /**
     * Supplies the cancelable value copied into the fallback battery guide; detectGuides requires
     * it to be non-null.
     */
    public DialogConfig guideConfig;
    /**
     * Label of the first guide found, checked in the order battery, auto-start, overlay; a value
     * that is already non-empty is left alone.
     */
    public String vendorName;
    public String extraLabel = null;
    /** The folder the downloaded guide pages are kept in (set by the app's PermissionGuide). */
    public String pendingTitle;

    public IntentRequest batteryGuide;
    public IntentRequest autoStartGuide;
    public IntentRequest overlayGuide;
    public IntentRequest defaultGuide;
    public SettingsGuide settingsGuide;

    /**
     * Lazily creates the shared instance on the first call.
     */
    public static PowerSettingsHelper getInstance() {
        if (instance == null) {
            instance = new PowerSettingsHelper();
        }
        return instance;
    }

    public final void detectGuides(Context context) {
        if (checked) return;
        if (context == null) return;

        checked = true;

        OemGuideProvider helper = DeviceUtils.createVendorHelper(context);

        Objects.requireNonNull(guideConfig);
        autoStartGuide = helper.getAutoStartGuide(context);
        // A stored value of 1 under this key marks an opt-out, so the vendor's auto-start guide is
        // dropped.
        if (1 == PermIntCache.syncPermInt(context, "key_perm_dont_show_autostart", null, 0)) {
            Log.e("test-", "check: autostart");
            autoStartGuide = null;
        }

        batteryGuide = helper.getProtectedAppsGuide(context);
        // With no vendor battery guide on API 23+, a generic one is built around the system
        // battery-optimization settings screen; a Huawei helper gets it only when it also has no
        // auto-start guide.
        if (batteryGuide == null && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            if (!(helper instanceof HuaweiGuideProvider) || autoStartGuide == null) {
                batteryGuide = new IntentRequest(1, "common");
                batteryGuide.position = R.layout.pg_samsung_guide_common;
                batteryGuide.label = "battery_common";
                batteryGuide.started = true;
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                // The generic guide is kept only when DeviceUtils.canHandleIntent accepts the
                // intent; otherwise no battery guide is offered.
                if (DeviceUtils.canHandleIntent(context, intent)) {
                    batteryGuide.intent = intent;
                } else {
                    batteryGuide = null;
                }
                if (batteryGuide != null) {
                    batteryGuide.finished = guideConfig.cancelable;
                }
            }
        }
        // This opt-out check runs after the fallback, so it removes vendor and generic battery
        // guides alike.
        if (1 == PermIntCache.syncPermInt(context, "key_perm_dont_show_protect", null, 0)) {
            Log.e("test-", "check: PROTECT");
            batteryGuide = null;
        }
        // An auto-start guide labeled huawei_battery clears the battery guide, so only that
        // auto-start guide remains of the two.
        if (autoStartGuide != null && "huawei_battery".equals(autoStartGuide.label)) {
            batteryGuide = null;
        }

        boolean hasOverlayPermission = true;
        // Below API 23, except on Xiaomi, the permission is read by calling
        // AppOpsManager.checkOpNoThrow through reflection with op 24, the calling uid and this
        // package. Any nonzero mode clears the flag, and a reflection failure leaves it true. From
        // API 23 on, Settings.canDrawOverlays decides.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (!Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
                AppOpsManager appOpsMgr = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                try {
                    Method method = AppOpsManager.class.getMethod("checkOpNoThrow", new Class[]{int.class, int.class, String.class});
                    method.setAccessible(true);
                    int value = (Integer) method.invoke(appOpsMgr, 24, Binder.getCallingUid(), context.getPackageName());
                    if (value != 0) hasOverlayPermission = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasOverlayPermission = Settings.canDrawOverlays(context);
        }
        // The overlay guide is looked up only when the permission is held.
        if (hasOverlayPermission) {
            overlayGuide = DeviceUtils.createVendorHelper(context).getBackgroundGuide(context);
        }

        if (batteryGuide != null && batteryGuide.label != null) {
            vendorName = batteryGuide.label;
        }
        if (TextUtils.isEmpty(vendorName) && autoStartGuide != null && autoStartGuide.label != null) {
            vendorName = autoStartGuide.label;
        }
        if (TextUtils.isEmpty(vendorName) && overlayGuide != null && overlayGuide.label != null) {
            vendorName = overlayGuide.label;
        }
    }

    /**
     * Runs detection, then reports whether any requested guide exists; for example, (false, true,
     * false) returns true only when batteryGuide is non-null.
     */
    public boolean hasGuide(Context context, boolean autoStart, boolean battery, boolean overlay) {
        detectGuides(context);
        if (autoStart && autoStartGuide != null) {
            return true;
        }
        if (battery && batteryGuide != null) {
            return true;
        }
        return overlay && overlayGuide != null;
    }

    /**
     * Shows the background-permission dialog with a row for each asked-for guide found here (the
     * overlay guide has no row); tapping a row opens its settings screen.
     */
    public void showGuideDialog(Context context, BasePermissionDialog dialog, boolean autoStart, boolean battery, boolean overlay) {
        detectGuides(context);
        // Guides that were not asked for are passed to GuideDialogHelper as null.
        GuideDialogHelper helper = new GuideDialogHelper(context, dialog, autoStart ? autoStartGuide : null, battery ? batteryGuide : null, false);
        helper.bindRow(context, dialog, dialog.protectRow, dialog.protectIcon, dialog.protectCheck, R.drawable.pg_ic_permission_protect_on, helper.protectRequest, "PM_GUIDE_PROTECT_CLICK");
        helper.bindRow(context, dialog, dialog.autoStartRow, dialog.autoStartIcon, dialog.autoStartCheck, R.drawable.pg_ic_permission_auto_on, helper.autoStartRequest, "PM_GUIDE_AUTO_START_CLICK");
        // The dismiss listener gets the same helper that bound the rows.
        dialog.setOnDismissListener(new GuideDismissListener(helper));
        // Shows the dialog only if it isn't already on screen; any exception from show is printed
        // and dropped, so the caller gets no failure signal.
        try {
            if (!dialog.isShowing()) dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface SettingsGuide {

    }
}
