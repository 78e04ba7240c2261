/*
 * Picks which settings screen each Huawei guide should open by testing the intents held by
 * OemGuideBase in a fixed order and returning the first one that isIntentAvailable accepts. The
 * constructor parses the EMUI major version into a static field that the auto-start choice reads,
 * so the most recently constructed instance sets it for all. Each result carries the intent and,
 * in flags, the map key it came from; some cases also get a layout in position and a label. Null
 * means no candidate matched.
 */
package app.vendor;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import coach.leap.fitness.home.workout.training.R;

import app.device.DeviceUtils;

import guide.OemGuideBase;

import java.util.Map;

import ui.request.IntentRequest;

public class HuaweiGuideProvider extends OemGuideBase implements OemGuideProvider {
    public static int emuiVersion;

    public HuaweiGuideProvider(Context context) {
        super(context, "HuaWei");

        int version = 0;
        String emuiStr = DeviceUtils.getSystemProperty("ro.build.version.emui");
        int index = emuiStr.indexOf("EmotionUI_");
        // The index skips past the prefix and must still lie inside the string. For
        // EmotionUI_8.0.0 the text after the prefix is 8.0.0, the part before the first dot is 8,
        // and version becomes 8. A missing prefix or an unparsable number leaves version at 0.
        if (index >= 0 && (index += "EmotionUI_".length()) < emuiStr.length()) {
            try {
                String versionStr = emuiStr.substring(index);
                String[] vs = versionStr.split("\\.");
                version = (int) Float.parseFloat(vs[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        emuiVersion = version;
    }

    @Override
    public IntentRequest getAutoStartGuide(Context context) {
        // The first constructor argument is 2 here, 1 for protected apps and 0 for background, in
        // every provider.
        IntentRequest ret = new IntentRequest(2, (String) vendorName);
        Intent intent = (Intent) ((Map) autoStartIntents).get(1);
        if (isIntentAvailable(context, intent)) {
            ret.flags = 1;
            ret.intent = intent;
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return ret;
        }

        intent = (Intent) ((Map) autoStartIntents).get(5);
        // Key 5 is tried only on EMUI 8 exactly, so EMUI 9 skips it and falls through to key 2.
        if (emuiVersion == 8 && isIntentAvailable(context, intent)) {
            ret.flags = 5;
            ret.intent = intent;
            ret.position = R.layout.pg_samsung_guide_common;
            ret.label = "huawei_battery";
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return ret;
        }

        intent = (Intent) ((Map) autoStartIntents).get(2);
        if (emuiVersion >= 5 && isIntentAvailable(context, intent)) {
            ret.flags = 2;
            ret.intent = intent;
            // Key 2 serves EMUI 5 and later, and from EMUI 8 on it also gets the
            // pg_samsung_guide_common layout and the huawei_battery label.
            if (emuiVersion >= 8) {
                ret.position = R.layout.pg_samsung_guide_common;
                ret.label = "huawei_battery";
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return ret;
        }

        intent = (Intent) ((Map) autoStartIntents).get(3);
        if (isIntentAvailable(context, intent)) {
            ret.flags = 3;
            ret.intent = intent;
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return ret;
        }

        intent = (Intent) ((Map) autoStartIntents).get(4);
        if (isIntentAvailable(context, intent)) {
            // Only the device hwmt7 gets the huawei_mate7 layout and label, while other devices
            // get the bare intent.
            if ("hwmt7".equals(Build.DEVICE)) {
                ret.position = R.layout.pg_samsung_guide_common;
                ret.label = "huawei_mate7";
            }
            ret.flags = 4;
            ret.intent = intent;
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return ret;
        }

        return null;
    }

    @Override
    public IntentRequest getProtectedAppsGuide(Context context) {
        IntentRequest ret = new IntentRequest(1, (String) vendorName);
        Intent intent = (Intent) ((Map) protectedIntents).get(1);
        if (isIntentAvailable(context, intent)) {
            ret.position = R.layout.pg_dialog_pm_huawei_protect_app_guide;
            ret.flags = 1;
            ret.intent = intent;
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return ret;
        }
        intent = (Intent) ((Map) protectedIntents).get(2);
        if (isIntentAvailable(context, intent)) {
            ret.flags = 2;
            ret.intent = intent;
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return ret;
        }
        return null;
    }

    @Override
    public IntentRequest getBackgroundGuide(Context context) {
        // No background guide is offered on API level 23 and above.
        if (Build.VERSION.SDK_INT >= 23) {
            return null;
        }

        IntentRequest ret = new IntentRequest(0, (String) vendorName);
        Intent intent = (Intent) ((Map) backgroundIntents).get(1);
        if (isIntentAvailable(context, intent)) {
            if ("hwmt7".equals(Build.DEVICE)) {
                ret.position = R.layout.pg_dialog_pm_huawei_guide;
            }
            ret.flags = 1;
            ret.intent = intent;
            return ret;
        }
        return null;
    }

    @Override
    public boolean isGuideNeeded(Context context) {
        String launcherPkg = DeviceUtils.getHomePackageName(context);
        // A guide is needed only when the default home app is one of these two packages.
        return launcherPkg.equals("com.huawei.android.launcher")
                || launcherPkg.equals("com.huawei.android.internal.app");
    }
}
