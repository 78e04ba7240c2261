/*
 * Holds the ordered listener set and the config client, and builds handler d from the constructor
 * arguments plus that same set instance.
 */
package remoteconfig;

import android.content.Context;

import com.google.firebase.remoteconfig.internal.d;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

public class ConfigRealtimeClient {
    public final Set<tc.c_2> listeners = new LinkedHashSet<>();
    public final nc.e_2 configClient;
    public final d handler;

    public ConfigRealtimeClient(fb.f_2 firebaseApp, nc.e_2 configClient, com.google.firebase.remoteconfig.internal.b_2 configCacheClient, ConfigSettings configSettings, Context context, String namespace, com.google.firebase.remoteconfig.internal.c_2 metadataClient, ScheduledExecutorService scheduledExecutorService) {
        // listeners is initialized at its declaration, which runs before this body, so handler
        // receives a non-null set. LinkedHashSet keeps insertion order and ignores duplicates.
        this.handler = new d(firebaseApp, configClient, configCacheClient, configSettings, context, namespace, this.listeners, metadataClient, scheduledExecutorService);
        this.configClient = configClient;
    }
}
