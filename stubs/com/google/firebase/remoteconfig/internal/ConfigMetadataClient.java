// Stand-in for Firebase Remote Config's metadata store (not served by the registry): the fetch
// status and settings, kept in a local preferences file. No fetch ever happens, so it stays empty.
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

public class ConfigMetadataClient {
    public final Object frcInfoLock = new Object();
    public final SharedPreferences frcMetadata;

    public ConfigMetadataClient(SharedPreferences frcMetadata) {
        this.frcMetadata = frcMetadata;
    }
}
