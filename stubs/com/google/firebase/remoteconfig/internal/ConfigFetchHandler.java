// Stand-in for Firebase Remote Config's fetch handler (not served by the registry). There is no
// server: a fetch completes at once and brings nothing.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ConfigFetchHandler {
    /** Twelve hours, the library's default. */
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 43200L;

    /**
     * The interval is ignored here, while the library skips a fetch made within it.
     */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return Tasks.forResult(null);
    }
}
