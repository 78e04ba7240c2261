/*
 * Offers a single battery step from the first battery entry, with shared guide text and the
 * "battery_sony" asset, when isResolvable accepts it. Auto-start and background return null, and
 * matchesDevice accepts every device.
 */
package com.cylalor.permissionguide.devices;

import android.content.Context;
import android.content.Intent;

import app.lib.guide.GuideResources;
import app.lib.guide.device.GuideProvider;
import app.lib.guide.device.VendorGuide;
import app.lib.guide.model.GuideStep;

public class Sony extends VendorGuide implements GuideProvider {
    public Sony(Context context) {
        super(context, "Sony");
    }

    @Override
    public GuideStep getAutoStartGuide(Context context) {
        return null;
    }

    @Override
    public GuideStep getBatteryGuide(Context context) {
        GuideStep step = new GuideStep(1, vendorName);
        Intent intent = batteryIntents.get(1);
        if (isResolvable(context, intent)){
            step.guideTextRes = GuideResources.pg_samsung_guide_common;
            step.guideAssetName = "battery_sony";
            step.intentIndex = 1;
            step.intent = intent;
            // The flag is added after step.intent is assigned, and it still reaches the step
            // because both refer to the same Intent object.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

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
