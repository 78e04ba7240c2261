package helper;

import android.content.Context;

/** How many times "+20 s" was used on the rest screens of the current workout. */
public final class RestTimePrefs {
    public static final String PREFS = "WorkoutPreference";
    public static final String KEY_ADD_REST_TIME_COUNT = "cache_add_rest_time_count";

    private RestTimePrefs() {
    }

    public static void saveAddRestTimeCount(Context context, int count) {
        // Mode 0 is MODE_PRIVATE, and apply writes asynchronously. The count replaces the stored
        // value rather than adding to it.
        context.getSharedPreferences(PREFS, 0).edit().putInt(KEY_ADD_REST_TIME_COUNT, count).apply();
    }
}
