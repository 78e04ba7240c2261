// Stand-in for Firebase Remote Config's parameter reader (ConfigGetParameterHandler; not served by the
// registry): values are looked up in the activated values, then the defaults, both kept in memory.
// Nothing is fetched, so both stay empty unless the app sets defaults.
package configvalues;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ParameterReader {
    public final Map<String, String> activatedCache = new ConcurrentHashMap<>();
    public final Map<String, String> defaultsCache = new ConcurrentHashMap<>();

    /** The value under key, or null when the cache has none. */
    public static String getString(Map<String, String> cache, String key) {
        return cache == null ? null : cache.get(key);
    }

    public static Map<String, String> getConfigs(Map<String, String> cache) {
        return cache;
    }

    /** Tells the personalization listeners a value was read; there are none. */
    public void notifyListeners(String key, Map<String, String> configs) {
    }

    public static void logMissingValue(String key, String type) {
        Log.w("FirebaseRemoteConfig", "No value of type '" + type + "' exists for parameter key '" + key + "'.");
    }
}
