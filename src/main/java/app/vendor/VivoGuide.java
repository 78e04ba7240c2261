/*
 * Builds Vivo settings-screen requests from the numbered intent maps in `BaseGuide`. The guide
 * applies from ROM 4 upward, read from a system property on each call to `isGuideNeeded`. Unlike
 * the Oppo guide, no state is stored, so the getters do not depend on call order. Auto-start and
 * protected-apps requests need Android O or newer, and background requests need a version below M.
 */
package app.vendor;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import coach.leap.fitness.home.workout.training.R;
import app.device.DeviceUtils;
import guide.BaseGuide;
import ui.request.IntentRequest;

import java.util.Map;
import java.util.regex.Pattern;

public class VivoGuide extends BaseGuide implements OemGuideProvider {

    /**
     * Group 1 captures the digits after `rom_`. A value such as rom_4.0 yields 4 when read with
     * group index 1.
     */
    public static final Pattern romPattern = Pattern.compile("rom_([0-9]+).*");

    public VivoGuide(Context context) {
        super(context, "Vivo");
    }

    @Override
    public IntentRequest getAutoStartGuide(Context context) {
        IntentRequest request = new IntentRequest(2, (String) tag);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // skip Vivo Y71A
            String model = Build.MODEL;
            if (model.contains("Y71A") || model.contains("y71a")) {
                return null;
            }
            // Auto-start key 1 opens with the shared layout and the `vivo_v7` label.
            Intent intent = (Intent) ((Map) autoStartIntents).get(1);
            if (canResolve(context, intent)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                request.intent = intent;
                request.position = R.layout.pg_samsung_guide_common;
                request.label = "vivo_v7";
                request.flags = 1;
                return request;
            }
        }
        return null;
    }

    @Override
    public IntentRequest getBackgroundGuide(Context context) {
        IntentRequest request = new IntentRequest(0, (String) tag);

        // Guide only before Android M
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Key 1 is the only background candidate.
            Intent intent = (Intent) ((Map) backgroundIntents).get(1);
            if (canResolve(context, intent)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                request.intent = intent;
                request.flags = 1;
                return request;
            }
        }

        return null;
    }

    @Override
    public boolean isGuideNeeded(Context context) {
        return DeviceUtils.extractIntProperty("ro.vivo.rom", romPattern, 1) >= 4;
    }

    @Override
    public IntentRequest getProtectedAppsGuide(Context context) {
        IntentRequest request = new IntentRequest(1, (String) tag);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = (Intent) ((Map) protectedAppsIntents).get(2);
            Intent intent1 = (Intent) ((Map) protectedAppsIntents).get(1);

            // Keys 2 and 1 must both resolve. Only key 2 is launched, and `flags` 2 records that.
            if (canResolve(context, intent) && canResolve(context, intent1)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                request.intent = intent;
                request.position = R.layout.pg_samsung_guide_common;
                request.label = "vivo_v7";
                request.flags = 2;
                return request;
            }
        }

        return null;
    }
}
