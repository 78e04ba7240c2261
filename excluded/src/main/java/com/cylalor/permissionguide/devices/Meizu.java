/*
 * Supplies auto-start and battery steps from entry 1 of the matching VendorGuide list, and both
 * put this app's package name in a "packageName" extra so the opened screen can target it. Only
 * the auto-start step carries a guide text resource. There is no background step, and
 * matchesDevice returns true unconditionally.
 */
package com.cylalor.permissionguide.devices;

import android.content.Context;
import android.content.Intent;

import app.lib.guide.GuideResources;
import app.lib.guide.device.GuideProvider;
import app.lib.guide.device.VendorGuide;
import app.lib.guide.model.GuideStep;

public class Meizu extends VendorGuide implements GuideProvider {

    public Meizu(Context context) {
        super(context, "Meizu");
    }

    @Override
    public GuideStep getAutoStartGuide(Context context) {
        GuideStep step = new GuideStep(0, vendorName);
        Intent intent = autoStartIntents.get(1);
        if (isResolvable(context, intent)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(0);
            intent.putExtra("packageName",context.getPackageName());
            // guideTextRes gives the caller text to show with this step; the battery step leaves
            // it unset.
            step.guideTextRes = GuideResources.pg_dialog_pm_meizu_guide;
            step.intent = intent;
            step.intentIndex = 1;

            return step;
        }

        return null;
    }

    @Override
    public GuideStep getBatteryGuide(Context context) {

        GuideStep step = new GuideStep(1, vendorName);
        Intent intent = batteryIntents.get(1);
        if (isResolvable(context, intent)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(0);
            intent.putExtra("packageName",context.getPackageName());
            step.intent = intent;
            step.intentIndex = 1;

            return step;
        }
        return null;
    }

    @Override
    public GuideStep getBackgroundGuide(Context context) {
        return null;
    }

    @Override
    public boolean matchesDevice(Context context) {
        return true;
    }
}
