/*
 * Fallback provider with an empty vendor name. Every guide method returns null and matchesDevice
 * returns false, so it offers no steps and never claims a device.
 */
package com.cylalor.permissionguide.devices;

import android.content.Context;

import app.lib.guide.device.GuideProvider;
import app.lib.guide.device.VendorGuide;
import app.lib.guide.model.GuideStep;

public class Other extends VendorGuide implements GuideProvider {

    public Other(Context context) {
        super(context, "");
    }

    @Override
    public GuideStep getAutoStartGuide(Context context) {
        return null;

    }

    @Override
    public GuideStep getBatteryGuide(Context context) {
        return null;
    }

    @Override
    public GuideStep getBackgroundGuide(Context context) {
        return null;
    }

    @Override
    public boolean matchesDevice(Context context) {
        return false;
    }
}
