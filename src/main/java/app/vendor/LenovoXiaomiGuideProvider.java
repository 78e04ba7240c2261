/*
 * Chooses guide screens for two vendors in one class: every method switches on vendorType, taking
 * the Lenovo path for 0 and the Xiaomi path for any other value. Each guide method tries the
 * intents for its kind by map key in a set order. It returns the first one that isIntentAvailable
 * accepts, with flags set to that key, or null if none is accepted. The Xiaomi paths also attach
 * this app's package name, either as extras or as a package: data URI.
 */
package app.vendor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import coach.leap.fitness.home.workout.training.R;

import app.device.DeviceUtils;

import guide.OemGuideBase;

import java.util.Map;

import ui.request.IntentRequest;

// vendorType 0 为联想，其他为小米的处理
public class LenovoXiaomiGuideProvider extends OemGuideBase implements OemGuideProvider {
    /**
     * Set once at construction, and every method below switches on it. vendorName is XiaoMi only
     * when the value is 1.
     */
    public final int vendorType;

    public LenovoXiaomiGuideProvider(Context context, int vendorType) {
        super(context, vendorType != 1 ? "Lenovo" : "XiaoMi");
        this.vendorType = vendorType;
    }

    @Override
    public boolean isGuideNeeded(Context context) {
        switch (vendorType) {
            case 0: {
                // Lenovo needs a guide only when the default home app is one of these two
                // packages, while every other vendorType always needs one.
                String launcherPkg = DeviceUtils.getHomePackageName(context);
                return launcherPkg.equals("com.lenovo.launcher")
                        || launcherPkg.equals("com.lenovo.security");
            }
            default:
                return true;
        }
    }

    @Override
    public IntentRequest getAutoStartGuide(Context context) {
        switch (vendorType) {
            case 0: {
                IntentRequest ret = new IntentRequest(2, (String) vendorName);

                // Lenovo tries auto-start key 1 and then key 2, whereas the Xiaomi branch below
                // tries key 1 only.
                Intent intent = (Intent) ((Map) autoStartIntents).get(1);
                if (isIntentAvailable(context, intent)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ret.intent = intent;
                    ret.flags = 1;
                    return ret;
                }
                intent = (Intent) ((Map) autoStartIntents).get(2);
                if (isIntentAvailable(context, intent)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ret.intent = intent;
                    ret.flags = 2;
                    return ret;
                }
                return null;
            }
            default: {
                IntentRequest ret = new IntentRequest(2, (String) vendorName);
                Intent intent = (Intent) ((Map) autoStartIntents).get(1);
                if (isIntentAvailable(context, intent)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ret.flags = 1;
                    ret.intent = intent;
                    return ret;
                }
                return null;
            }
        }
    }

    @Override
    public IntentRequest getProtectedAppsGuide(Context context) {
        switch (vendorType) {
            case 0: {
                IntentRequest ret = new IntentRequest(1, (String) vendorName);
                Intent intent = (Intent) ((Map) protectedIntents).get(1);
                if (isIntentAvailable(context, intent)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ret.intent = intent;
                    ret.flags = 1;
                    return ret;
                }
                return null;
            }
            default: {
                IntentRequest ret = new IntentRequest(1, (String) vendorName);
                Intent intent = (Intent) ((Map) protectedIntents).get(1);
                if (isIntentAvailable(context, intent)) {
                    // The package name goes in under both packageName and package_name, together
                    // with the app's label, before the xiaomi_battery layout and label are
                    // attached.
                    intent.putExtra("packageName", context.getPackageName());
                    intent.putExtra("package_name", context.getPackageName());
                    intent.putExtra("package_label", context.getApplicationInfo().loadLabel(context.getPackageManager()));
                    ret.flags = 1;
                    ret.position = R.layout.pg_samsung_guide_common;
                    ret.label = "xiaomi_battery";
                    ret.intent = intent;
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    return ret;
                }
                return null;
            }
        }
    }

    @Override
    public IntentRequest getBackgroundGuide(Context context) {
        switch (vendorType) {
            // Lenovo has no background guide.
            case 0:
                return null;
            default: {
                IntentRequest outRequest = new IntentRequest(0, (String) vendorName);
                // Xiaomi tries three background intents. Key 1 gets the package name as the
                // extra_pkgname extra, key 2 gets it as a package: data URI plus the
                // pg_dialog_pm_xiaomi_guide layout, and key 3 gets both.
                Intent intent = (Intent) ((Map) backgroundIntents).get(1);
                if (isIntentAvailable(context, intent)) {
                    intent.addFlags(0);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("extra_pkgname", context.getPackageName());
                    outRequest.intent = intent;
                    outRequest.flags = 1;
                    return outRequest;
                }
                intent = (Intent) ((Map) backgroundIntents).get(2);
                if (isIntentAvailable(context, intent)) {
                    // Uri.fromParts builds package:<name> with no fragment.
                    Uri packageURI = Uri.fromParts("package", context.getPackageName(), null);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(packageURI);
                    outRequest.position = R.layout.pg_dialog_pm_xiaomi_guide;
                    outRequest.intent = intent;
                    outRequest.flags = 2;
                    return outRequest;
                }
                intent = (Intent) ((Map) backgroundIntents).get(3);
                if (isIntentAvailable(context, intent)) {
                    Uri packageURI = Uri.fromParts("package", context.getPackageName(), null);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(packageURI);
                    intent.putExtra("extra_pkgname", context.getPackageName());
                    outRequest.intent = intent;
                    outRequest.flags = 3;
                    return outRequest;
                }
                return null;
            }
        }
    }
}
