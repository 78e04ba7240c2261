/*
 * Shares app files through the androidx FileProvider, resolving its configured paths against
 * device-protected storage on API 24+, which stays readable before the user first unlocks the
 * device.
 */
package com.zaldadex.pedometer.provider;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.os.Build;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    // On API 24+ the provider is attached to device-protected storage.
    @Override
    public void attachInfo(Context context, ProviderInfo providerInfo) {
        // A context that is already device-protected is passed through unchanged.
        super.attachInfo(Build.VERSION.SDK_INT >= 24 && !context.isDeviceProtectedStorage() ? context.createDeviceProtectedStorageContext() : context, providerInfo);
    }
}
