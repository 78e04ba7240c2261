/*
 * Pairs a Context with a namespace string. The static instances map is shared by every caller and
 * is a plain HashMap with no locking of its own.
 */
package remoteconfig;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class InstanceRegistry {
    public static final Map<String, InstanceRegistry> instances = new HashMap<>();
    public final Context context;
    public final String namespace;

    public InstanceRegistry(Context context, String namespace) {
        this.context = context;
        this.namespace = namespace;
    }
}
