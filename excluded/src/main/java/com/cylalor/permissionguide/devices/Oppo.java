/*
 * Chooses guide steps by a ROM version that matchesDevice reads from the
 * "ro.build.version.opporom" property and stores in romVersion for the other methods. romVersion
 * starts at 0, so matchesDevice has to run before the guide methods, or no version branch is taken
 * and they return null. Version 3 and versions above 3 on Android O or later take different intent
 * entries. The newer path also needs a second entry to resolve and adds guide text and an asset
 * name. Auto-start is offered only below Android M.
 */
package com.cylalor.permissionguide.devices;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import app.lib.guide.GuideResources;
import app.lib.guide.device.GuideProvider;
import app.lib.guide.device.VendorGuide;
import app.lib.guide.model.GuideStep;
import app.lib.guide.util.GuideUtils;

import java.util.regex.Pattern;

public class Oppo extends VendorGuide implements GuideProvider {

    /**
     * Group 1 captures the digits after a leading "V", so a value such as "V3.0" yields 3 when
     * parseVersion is asked for group 1.
     */
    public static final Pattern VERSION_PATTERN = Pattern.compile("V([0-9]+).*");
    /**
     * Set by matchesDevice; the initial 0 matches no branch in the guide methods.
     */
    public int romVersion = 0;

    public Oppo(Context context) {
        super(context, "Oppo");
    }

    @Override
    public GuideStep getAutoStartGuide(Context context) {
        GuideStep step = new GuideStep(0, vendorName);
        // The auto-start step is offered only below API 23; on M and later this method returns
        // null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Intent intent = autoStartIntents.get(1);
            if (this.isResolvable(context, intent)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                step.intent = intent;
                step.intentIndex = 1;
                return step;
            }

        }

        return null;
    }

    @Override
    public GuideStep getBatteryGuide(Context context) {
        GuideStep step = new GuideStep(1, vendorName);
        if (romVersion == 3) {
            // This one model gets no battery step on version 3.
            if (Build.MODEL.equalsIgnoreCase("OPPO R9tm")) return null;
            Intent intent;
            // API 23 and later use entry 1 with a package: data URI naming this app; older
            // releases use entry 2. intentIndex is set before the resolvability check, but the
            // step is returned only if that check passes.
            if (Build.VERSION.SDK_INT >= 23) {
                intent = batteryIntents.get(1);
                if (intent != null) {
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    step.intentIndex = 1;
                }
            } else {
                intent = batteryIntents.get(2);
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    step.intentIndex = 2;
                }
            }

            if (isResolvable(context, intent)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                step.intent = intent;
                return step;
            }

        } else if (romVersion > 3 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Both entries 1 and 3 must resolve. Entry 3 is only checked; entry 1 is the intent
            // that gets launched.
            Intent intent2 = batteryIntents.get(1);
            Intent intent3 = batteryIntents.get(3);
            if (isResolvable(context, intent2) && isResolvable(context, intent3)) {
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                step.intent = intent2;
                step.guideTextRes = GuideResources.pg_samsung_guide_common;
                step.guideAssetName = "oppo_a11";
                step.intentIndex = 3;
                return step;
            }
        }
        return null;
    }

    @Override
    public GuideStep getBackgroundGuide(Context context) {

        GuideStep step = new GuideStep(2, vendorName);
        if (romVersion == 3) {
            Intent intent = backgroundIntents.get(1);
            if (isResolvable(context, intent)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                step.intent = intent;
                step.intentIndex = 1;
                return step;
            }

            intent = backgroundIntents.get(2);
            if (isResolvable(context, intent)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                step.intent = intent;
                step.intentIndex = 2;
                return step;
            }

        } else if (romVersion > 3 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Follows the same pattern as the battery path: entries 3 and 2 must both resolve, and
            // entry 3 is launched with the shared guide text and the "oppo_a11" asset.
            Intent intent2 = backgroundIntents.get(3);
            Intent intent3 = backgroundIntents.get(2);
            if (isResolvable(context, intent2) && isResolvable(context, intent3)) {
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                step.intent = intent2;
                step.guideTextRes = GuideResources.pg_samsung_guide_common;
                step.guideAssetName = "oppo_a11";
                step.intentIndex = 3;
                return step;
            }
        }


        return null;
    }

    @Override
    public boolean matchesDevice(Context context) {
        // Stores the parsed version for the guide methods as a side effect. Only version 3 or
        // higher matches; for example, "V2.1" gives 2 and is rejected.
        romVersion = GuideUtils.parseVersion("ro.build.version.opporom", VERSION_PATTERN, 1);
        return romVersion >= 3;
    }
}
