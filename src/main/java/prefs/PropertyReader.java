package prefs;

import app.health.HealthPreferences;

/** Reads of preference values in the shape of Kotlin extension functions (app.util.AppUtils has the same). */
public final class PropertyReader {
    private PropertyReader() {
    }

    /** The goal weight from the health preferences. */
    public static float readFloatProperty(HealthPreferences healthPreferences) {
        return HealthPreferences.getWeightGoal();
    }
}
