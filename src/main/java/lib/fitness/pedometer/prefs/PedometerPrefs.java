package lib.fitness.pedometer.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.zaldadex.pedometer.utils.CalcUtils;

/**
 * The step counter's settings file "counter" (kept in device-protected storage from API 24 on, as
 * the counter service keeps it): stride, unit and weight with the counter's defaults.
 */
public final class PedometerPrefs {
    private PedometerPrefs() {
    }

    public static SharedPreferences getPreferences(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !context.isDeviceProtectedStorage()) {
            Context deviceContext = context.createDeviceProtectedStorageContext();
            deviceContext.moveSharedPreferencesFrom(context, "counter");
            context = deviceContext;
        }
        return context.getSharedPreferences("counter", Context.MODE_PRIVATE);
    }

    /** 0 metric (cm, kg), otherwise imperial (in, lb). */
    public static int getUnit(Context context) {
        return getPreferences(context).getInt("key_unit_type", 0);
    }

    /**
     * The stride in the current unit: 0.4 of the rounded height while it follows the height,
     * otherwise the stored stride; 170 cm / 68 cm (or their inch values) when nothing is stored.
     */
    public static float getStepLength(Context context) {
        SharedPreferences sp = getPreferences(context);
        boolean metric = getUnit(context) == 0;
        if (sp.getBoolean("key_stride_from_height", true)) {
            float height = sp.getFloat("key_height", -1);
            if (height < 0) {
                height = metric ? 170 : Math.round(170 * 0.3937f);
            }
            return Math.round(Math.round(height) * 0.4f);
        }
        float stride = sp.getFloat("key_step_stride", -1);
        if (stride < 0) {
            stride = metric ? 68 : Math.round(68 * 0.3937f);
        }
        return Math.round(stride);
    }

    /** The weight in the current unit; 70 kg (154.322 lb) when nothing is stored. */
    public static float getWeight(Context context) {
        float weight = getPreferences(context).getFloat("key_weight", -1);
        if (weight < 0) {
            weight = getUnit(context) == 0 ? 70 : 154.322f;
        }
        return CalcUtils.normalizeWeight(weight);
    }
}
