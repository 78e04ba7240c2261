/*
 * Builds Oppo settings-screen requests from the numbered intent maps held by `BaseGuide`, and only
 * returns a request when `canResolve` accepts the chosen intent. `isGuideNeeded` reads the ROM
 * version and stores it in `romVersion`, and the auto-start and protected-apps getters branch on
 * that field. `isGuideNeeded` must therefore run first; otherwise the version stays 0 and both
 * getters return null. Each successful request gets `FLAG_ACTIVITY_NEW_TASK`, and `flags` records
 * which candidate was used.
 */
package app.vendor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import coach.leap.fitness.home.workout.training.R;
import app.device.DeviceUtils;
import guide.BaseGuide;
import ui.request.IntentRequest;

import java.util.Map;
import java.util.regex.Pattern;

public class OppoGuide extends BaseGuide implements OemGuideProvider {

    /**
     * Group 1 captures the digits after a leading V. A value such as V3.0 yields 3 when read with
     * group index 1.
     */
    public static final Pattern versionPattern = Pattern.compile("V([0-9]+).*");

    /**
     * Starts at 0 and is filled in by `isGuideNeeded`.
     */
    public int romVersion = 0;

    public OppoGuide(Context context) {
        super(context, "Oppo");
    }

    @Override
    public boolean isGuideNeeded(Context context) {
        // A guide applies only from ROM version 3 upward.
        romVersion = DeviceUtils.extractIntProperty("ro.build.version.opporom", versionPattern, 1);
        return romVersion >= 3;
    }

    @Override
    public IntentRequest getAutoStartGuide(Context context) {
        IntentRequest request = new IntentRequest(2, (String) tag);

        // ROM 3 tries auto-start key 1, then key 2. `flags` 1 or 2 tells which one resolved.
        if (romVersion == 3) {
            Intent intent = (Intent) ((Map) autoStartIntents).get(1);
            if (canResolve(context, intent)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                request.intent = intent;
                request.flags = 1;
                return request;
            }

            Intent intent1 = (Intent) ((Map) autoStartIntents).get(2);
            if (canResolve(context, intent1)) {
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                request.intent = intent1;
                request.flags = 2;
                return request;
            }
        } else if (romVersion > 3) { // Android O on Oppo
            // Above ROM 3 and on O or newer, keys 3 and 2 must both resolve. Only key 3 is
            // launched, using the shared guide layout and the `oppo_a11` label.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = (Intent) ((Map) autoStartIntents).get(3);
                Intent intent1 = (Intent) ((Map) autoStartIntents).get(2);
                if (canResolve(context, intent) && canResolve(context, intent1)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    request.intent = intent;
                    request.position = R.layout.pg_samsung_guide_common;
                    request.label = "oppo_a11";
                    request.flags = 3;
                    return request;
                }
            }
        }

        return null;
    }

    @Override
    public IntentRequest getBackgroundGuide(Context context) {
        IntentRequest request = new IntentRequest(0, (String) tag);

        // Guide only before Android M
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // The background guide applies only below M, and only with key 1.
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
    public IntentRequest getProtectedAppsGuide(Context context) {
        IntentRequest request = new IntentRequest(1, (String) tag);

        // ROM 3 uses protected-apps key 1 on M and newer, or key 2 below M. `flags` is set only if
        // that key's intent exists.
        if (romVersion == 3) {
            // Skip Oppo R9tm
            if (Build.MODEL.equalsIgnoreCase("OPPO R9tm"))
                return null;

            Intent intent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                intent = (Intent) ((Map) protectedAppsIntents).get(1);
                if (intent != null) {
                    // Points the settings screen at this app, as a `package:<app package>` URI.
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    request.flags = 1;
                }
            } else {
                intent = (Intent) ((Map) protectedAppsIntents).get(2);
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    request.flags = 2;
                }
            }

            if (canResolve(context, intent)) {
                // Adding `FLAG_ACTIVITY_NEW_TASK` again on the pre-M path is harmless, because
                // flags are combined with OR.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                request.intent = intent;
                return request;
            }

        } else if (romVersion > 3) { // Android O
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // As in the auto-start branch, keys 1 and 3 must both resolve, and only key 1 is
                // launched, with `flags` 3.
                Intent intent = (Intent) ((Map) protectedAppsIntents).get(1);
                Intent intent1 = (Intent) ((Map) protectedAppsIntents).get(3);

                if (canResolve(context, intent) && canResolve(context, intent1)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    request.intent = intent;
                    request.position = R.layout.pg_samsung_guide_common;
                    request.label = "oppo_a11";
                    request.flags = 3;
                    return request;
                }
            }
        }

        return null;
    }
}
