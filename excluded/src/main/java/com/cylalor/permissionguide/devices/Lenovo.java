/*
 * Builds guide steps that open vendor settings screens, choosing from intent lists held by
 * VendorGuide and keeping only intents that isResolvable accepts. There is no auto-start step; the
 * battery step tries entry 1, and the background step tries entry 1 and then entry 2. A returned
 * GuideStep records the chosen intent and its index in the list, and null means no step.
 * matchesDevice decides by the default launcher package alone.
 */
package com.cylalor.permissionguide.devices;

import android.content.Context;
import android.content.Intent;

import app.lib.guide.device.GuideProvider;
import app.lib.guide.device.VendorGuide;
import app.lib.guide.model.GuideStep;
import app.lib.guide.util.GuideUtils;

public class Lenovo extends VendorGuide implements GuideProvider {

    public Lenovo(Context context) {
        super(context, "Lenovo");
    }

    @Override
    public GuideStep getAutoStartGuide(Context context) {
        return null;
    }

    @Override
    public GuideStep getBatteryGuide(Context context) {
        // In every provider here, 1 is the number paired with battery steps, while auto-start
        // steps use 0 and background steps use 2.
        GuideStep step = new GuideStep(1, vendorName);
        Intent intent = batteryIntents.get(1);
        if (isResolvable(context, intent)){
            // FLAG_ACTIVITY_NEW_TASK lets the screen be started from a context that is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            step.intent = intent;
            step.intentIndex = 1;
            return step;
        }
        return null;
    }

    @Override
    public GuideStep getBackgroundGuide(Context context) {
        GuideStep step = new GuideStep(2, vendorName);
        Intent intent = backgroundIntents.get(1);
        if (isResolvable(context, intent)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            step.intent = intent;
            step.intentIndex = 1;
            return step;
        }
        // Entry 2 is tried only when entry 1 fails. The same step object is reused, so intentIndex
        // ends up naming the entry that was accepted.
        intent = backgroundIntents.get(2);
        if (isResolvable(context, intent)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            step.intent = intent;
            step.intentIndex = 2;
            return step;
        }

        return null;
    }

    @Override
    public boolean matchesDevice(Context context) {
        // equals is called on the result, so getLauncherPackage must return a non-null string; the
        // method matches only when that string equals one of the two package names.
        String mLauncher = GuideUtils.getLauncherPackage(context);
        if (mLauncher.equals("com.lenovo.launcher")
                || mLauncher.equals("com.lenovo.security") ){
            return true;
        }

        return false;
    }
}
