package urls;

import com.google.gson.internal.g_2;

/** The shrinker's string joining: appends a hidden string to a started builder. */
public final class UrlBuilder {
    /**
     * Static helpers only, with no instances.
     */
    private UrlBuilder() {
    }

    public static String build(String data, String key, StringBuilder start) {
        // Appends to start itself, so the builder passed in is changed as well.
        return start.append(g_2.c(data, key)).toString();
    }
}
