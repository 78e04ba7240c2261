/*
 * Builds steps of all three kinds, each returned only when isResolvable passes. Auto-start falls
 * through entries 1, 2 and 3 in order. It passes this app's package as an "extra_pkgname" extra,
 * as a package: data URI, or as both, and only entry 2 adds vendor guide text. The battery step
 * uses entry 1 with the package name under two extra keys plus the app label, while the background
 * step uses entry 1 with no added data. matchesDevice accepts every device.
 */
package com.cylalor.permissionguide.devices;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.lib.guide.GuideResources;
import app.lib.guide.device.GuideProvider;
import app.lib.guide.device.VendorGuide;
import app.lib.guide.model.GuideStep;

public class XiaoMi extends VendorGuide implements GuideProvider {

    public XiaoMi(Context context) {
        super(context, "XiaoMi");
    }
    @Override
    public GuideStep getAutoStartGuide(Context context) {
        GuideStep step = new GuideStep(0, vendorName);
        Intent intent = autoStartIntents.get(1);
        if (isResolvable(context, intent)){
            intent.addFlags(0);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("extra_pkgname", context.getPackageName());
            step.intent = intent;
            step.intentIndex = 1;

            return step;
        }

        intent = autoStartIntents.get(2);
        if (isResolvable(context, intent)){
            // Uri.fromParts builds a URI of the form package:<name>; for example, package name
            // com.example.app gives package:com.example.app.
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            step.guideTextRes = GuideResources.pg_dialog_pm_xiaomi_guide;
            step.intent = intent;
            step.intentIndex = 2;
            return step;
        }

        intent = autoStartIntents.get(3);
        if (isResolvable(context, intent)){
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            intent.putExtra("extra_pkgname", context.getPackageName());
            step.intent = intent;
            step.intentIndex = 3;
            return step;
        }

        return null;
    }

    @Override
    public GuideStep getBatteryGuide(Context context) {
        GuideStep step = new GuideStep(1, vendorName);
        Intent intent = batteryIntents.get(1);
        if (isResolvable(context, intent)){
            // "packageName" and "package_name" carry the same value, so the app is named under
            // either key. "package_label" adds the display label loaded through the
            // PackageManager.
            intent.putExtra("packageName",context.getPackageName());
            intent.putExtra("package_name",context.getPackageName());
            intent.putExtra("package_label",context.getApplicationInfo().loadLabel(context.getPackageManager()));
            step.intentIndex = 1;
            step.guideTextRes = GuideResources.pg_samsung_guide_common;
            step.guideAssetName = "xiaomi_battery";
            step.intent = intent;
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return step;
        }
        return null;
    }

    @Override
    public GuideStep getBackgroundGuide(Context context) {
        GuideStep step = new GuideStep(2, vendorName);
        // Background entry 1 is sent with only the NEW_TASK flag and no package data.
        Intent intent = backgroundIntents.get(1);
        if (isResolvable(context, intent)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            step.intentIndex = 1;
            step.intent = intent;
            return step;
        }

        return null;
    }

    @Override
    public boolean matchesDevice(Context context) {
        return true;
    }
}
