package com.google.gson.internal;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number helpers the shrinker merged into this package.
 */
public final class e_2 {
    private e_2() {
    }

    /** The shared layout-direction helper. */
    public static app.explore.RtlHelper H() {
        return app.explore.RtlHelper.INSTANCE;
    }

    /** value rounded half-up to scale decimal places, as text (12.5 with scale 0 gives "13"). */
    public static String A(float value, int scale) {
        return new BigDecimal(String.valueOf(value)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /** value rounded half-up to scale decimal places. */
    public static double y(float value, int scale) {
        return new BigDecimal(String.valueOf(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
