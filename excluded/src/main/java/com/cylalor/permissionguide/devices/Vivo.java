/*
 * matchesDevice reads a ROM version from the "ro.vivo.rom" property, keeps it in romVersion and
 * matches only version 4 or higher; the guide methods branch on the Android API level instead.
 * Auto-start uses entry 1 below Android M. The battery step, on Android O or later, needs entries
 * 2 and 1 to resolve and launches entry 2. The background step uses entry 1 on O or later except
 * for one model. Both O-level steps carry shared guide text and the "vivo_v7" asset.
 */
package com.cylalor.permissionguide.devices;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.lib.guide.GuideResources;
import app.lib.guide.device.GuideProvider;
import app.lib.guide.device.VendorGuide;
import app.lib.guide.model.GuideStep;
import app.lib.guide.util.GuideUtils;

import java.util.regex.Pattern;

public class Vivo extends VendorGuide implements GuideProvider{

    /**
     * Group 1 captures the digits after "rom_", so a value such as "rom_4.0" yields 4.
     */
    public static final Pattern VERSION_PATTERN = Pattern.compile("rom_([0-9]+).*");
    public int romVersion = 0;

    public Vivo(Context context) {
        super(context, "Vivo");
    }


    @Override
    public GuideStep getAutoStartGuide(Context context) {
        GuideStep step = new GuideStep(0, vendorName);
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

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            Intent intent2 = batteryIntents.get(2);
            Intent intent3 = batteryIntents.get(1);
            // Entry 1 is only checked here; entry 2 is the intent launched and recorded.
            if (isResolvable(context, intent2) && isResolvable(context, intent3)) {
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                step.intent = intent2;
                step.guideTextRes = GuideResources.pg_samsung_guide_common;
                step.guideAssetName = "vivo_v7";
                step.intentIndex = 2;
                return step;
            }

            return null;
        }

        return null;
    }

    @Override
    public GuideStep getBackgroundGuide(Context context) {
        GuideStep step = new GuideStep(2, vendorName);
        // The model is tested with contains in two spellings, so any model name holding "Y71A" or
        // "y71a" gets no background step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !Build.MODEL.contains("Y71A") && !Build.MODEL.contains("y71a")) {
            Intent intent = backgroundIntents.get(1);

            if (isResolvable(context, intent)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                step.intent = intent;
                step.guideTextRes = GuideResources.pg_samsung_guide_common;
                step.guideAssetName = "vivo_v7";
                step.intentIndex = 1;
                return step;
            }
            return null;
        } else {
            return null;
        }
    }

    @Override
    public boolean matchesDevice(Context context) {
        // Stores the version as a side effect; for example, "rom_3.5" gives 3 and fails the check
        // for 4 or more.
        this.romVersion = GuideUtils.parseVersion("ro.vivo.rom", VERSION_PATTERN, 1);
        return this.romVersion >= 4;
    }
}
