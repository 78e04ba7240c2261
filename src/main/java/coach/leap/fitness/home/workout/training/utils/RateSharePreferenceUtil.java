/*
 * Stores one rate count in a private SharedPreferences file through an Editor created once and
 * reused; getRateCount returns 0 until a count has been set.
 */
package coach.leap.fitness.home.workout.training.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class RateSharePreferenceUtil {
    public SharedPreferences.Editor editor;
    public SharedPreferences preferences;

    public RateSharePreferenceUtil(Context context) {

        preferences = context.getSharedPreferences("instaget", Context.MODE_PRIVATE);
        editor = preferences.edit();

    }


    public void setRateCount(int count) {

        editor.putInt("rate_count", count);
        editor.apply();

    }

    public int getRateCount() {

        return preferences.getInt("rate_count", 0);
    }
}
