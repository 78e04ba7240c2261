package app.steps.util;

import android.content.Context;

import com.zaldadex.pedometer.utils.CalcUtils;

/** The walking speed of the latest steps in km/h, from the stride the calorie calculator holds. */
public final class SpeedUtils {
    /**
     * Kept between calls, so a refresh without new steps returns the previous speed.
     */
    public static double lastSpeed = 0.0;

    private SpeedUtils() {
    }

    public static void reset() {
        lastSpeed = 0.0;
    }

    /**
     * Speed of steps taken in durationMs; a call without steps or time (a refresh) answers the
     * last speed. For example 100 steps of 68 cm in 60 s give 0.068 km in 1/60 h = 4.08 km/h.
     */
    public static double calcSpeed(Context context, int steps, int durationMs) {
        if (steps > 0 && durationMs > 0) {
            float km = CalcUtils.getInstance(context).calcDistance(steps);
            // durationMs / 3,600,000.0 turns milliseconds into hours; the double literal keeps the
            // division from truncating.
            lastSpeed = km / (durationMs / 3600000.0);
        }
        return lastSpeed;
    }
}
