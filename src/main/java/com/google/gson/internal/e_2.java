package com.google.gson.internal;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number helpers the shrinker merged into this package.
 */
public final class e_2 {
    private e_2() {
    }

    /** The process-check log ActionRunnable action 7 writes its findings to (under its lock). */
    public static final ProcessLog t = new ProcessLog();

    public static final class ProcessLog {
        /** The name of this process, from /proc/self/cmdline ("" when it cannot be read). */
        public String w() {
            try (java.io.FileInputStream in = new java.io.FileInputStream("/proc/self/cmdline")) {
                byte[] buf = new byte[256];
                // One read of at most 256 bytes, so a longer command line is cut off.
                int n = in.read(buf);
                int end = 0;
                while (end < n && buf[end] != 0) end++;
                // The fields are separated by zero bytes, so only the first one, the process name,
                // is kept. A read of -1 or 0 bytes gives "".
                return n <= 0 ? "" : new String(buf, 0, end, java.nio.charset.StandardCharsets.UTF_8).trim();
            } catch (java.io.IOException e) {
                return "";
            }
        }

        /** The log file in the app's files folder. */
        public java.io.File D(android.content.Context context) {
            return new java.io.File(context.getFilesDir(), "process_check.log");
        }
    }

    /** The day the workout edit screen is editing (set when the day is loaded or reset). */
    public static com.cylalor.workouthelper.vo.WorkoutVo v;

    /** The exercise of that day being replaced; the replace screen writes the choice into it. */
    public static com.cylalor.workouthelper.vo.ActionListVo w;

    /** The shared layout-direction helper. */
    public static app.explore.RtlHelper H() {
        return app.explore.RtlHelper.INSTANCE;
    }

    /** value rounded half-up to scale decimal places, as text (12.5 with scale 0 gives "13"). */
    public static String A(float value, int scale) {
        // Going through String.valueOf rounds the float's short decimal text, not its binary
        // value: 2.675f with scale 2 gives "2.68".
        return new BigDecimal(String.valueOf(value)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /** value rounded half-up to scale decimal places, as text (the calories of a history row). */
    public static String z(double value, int scale) {
        return new BigDecimal(String.valueOf(value)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /** A time of day as two-digit hour and minute, "07:05" (the drink reminder's start and end). */
    public static String a0(int hour, int minute) {
        // Locale.ENGLISH keeps the digits ASCII whatever the device's locale.
        return String.format(java.util.Locale.ENGLISH, "%02d:%02d", hour, minute);
    }

    /** value rounded half-up to scale decimal places. */
    public static double y(float value, int scale) {
        return new BigDecimal(String.valueOf(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** Weight unit code of kilograms (the other code, 0, is pounds). */
    private static final int UNIT_KG = 1;
    private static final String LABEL_KG = "kg";
    private static final String LABEL_LB = "lbs";

    /** True when the weight unit is kilograms. */
    public static boolean P(int unit) {
        // Every code other than 1 counts as pounds, so P and Q are always opposite.
        return unit == UNIT_KG;
    }

    /** True when the weight unit is pounds. */
    public static boolean Q(int unit) {
        return unit != UNIT_KG;
    }

    /** A weight kept in pounds shown in unit, rounded half-up to one decimal (132.28 lb in kg gives 60.0). */
    public static double q(double pounds, int unit) {
        // 0.45359237 kg per pound exactly: 132.28 lb is 60.0009 kg, which rounds to 60.0.
        double shown = P(unit) ? pounds * 0.45359237 : pounds;
        return new BigDecimal(String.valueOf(shown)).setScale(1, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * The whole numbers a weight picker offers for a range given in kilograms: the range itself in
     * kg, or the same range in pounds (20..230 kg gives 44..507 lb).
     */
    public static String[] J(int minKg, int maxKg, boolean kg) {
        // The casts cut toward zero: 20 kg is 44.09 lb, giving 44, and 230 kg is 507.06 lb, giving
        // 507.
        int from = kg ? minKg : (int) (minKg * 2.2046226218487757);
        int to = kg ? maxKg : (int) (maxKg * 2.2046226218487757);
        // When the maximum is below the minimum the array is empty instead of throwing.
        String[] values = new String[Math.max(0, to - from + 1)];
        for (int i = from; i <= to; i++) {
            values[i - from] = String.valueOf(i);
        }
        return values;
    }

    /** The decimal texts a weight picker offers: ".0" to ".9". */
    public static String[] B() {
        String[] values = new String[10];
        for (int i = 0; i < 10; i++) {
            values[i] = "." + i;
        }
        return values;
    }

    /** The weight unit labels a unit picker offers. */
    public static String[] L() {
        return new String[]{LABEL_KG, LABEL_LB};
    }

    /** The label of a weight unit. */
    public static String e0(int unit) {
        return P(unit) ? LABEL_KG : LABEL_LB;
    }

    /** The weight unit of a label from L(). */
    public static int d0(String label) {
        // Every label other than "kg" gives pounds (0).
        return LABEL_KG.equals(label) ? UNIT_KG : 0;
    }

    /** Pounds to kilograms. */
    public static float o(float pounds) {
        return (float) (pounds * 0.45359237);
    }

    /** A weight kept in pounds, in the given weight unit (kilograms, else pounds as is). */
    public static double r(float pounds, int unit) {
        return P(unit) ? o(pounds) : pounds;
    }

    /** Kilograms to pounds. */
    public static float n(float kilograms) {
        return (float) (kilograms * 2.2046226218487757);
    }

    /** A stored float as the double its text reads (72.2f gives 72.2, not 72.19999694824219). */
    public static double p(float value) {
        return Double.parseDouble(String.valueOf(value));
    }

    /** value rounded half-up to scale decimal places (50 kg in pounds, 110.23, with scale 1 gives 110.2). */
    public static double x(double value, int scale) {
        return new BigDecimal(String.valueOf(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** J for a range given as kilogram doubles (the whole kilograms of its ends). */
    public static String[] J(double minKg, double maxKg, boolean kg) {
        // The casts drop the decimals, so 20.9 kg starts at 20.
        return J((int) minKg, (int) maxKg, kg);
    }

    /**
     * The decimal texts a weight picker offers for the whole number of current: ".0" to ".9", cut
     * at min's decimal when on min's whole number and at max's decimal when on max's.
     */
    public static String[] C(double current, double min, double max) {
        int whole = (int) Math.floor(current);
        // For example, with min 40.3, whole number 40 starts at ".3". The % 10 turns a decimal
        // like .96, which rounds to 10, back to 0.
        int from = whole == (int) Math.floor(min) ? (int) Math.round((min - Math.floor(min)) * 10) % 10 : 0;
        // For example, with max 120.7, whole number 120 ends at ".7"; every other whole number
        // gets ".0" to ".9".
        int to = whole == (int) Math.floor(max) ? (int) Math.round((max - Math.floor(max)) * 10) % 10 : 9;
        // When one whole number holds both ends and max's decimal is the lower one, a single row
        // is left instead of a negative array size.
        if (to < from) {
            to = from;
        }
        String[] values = new String[to - from + 1];
        for (int i = from; i <= to; i++) {
            values[i - from] = "." + i;
        }
        return values;
    }

    /** J with its kg argument left at the default (bit 4 of mask): kilograms. */
    public static String[] K(int minKg, int maxKg, boolean kg, int mask) {
        // Bit 4 set forces kilograms whatever kg says; otherwise kg decides.
        return J(minKg, maxKg, (mask & 4) != 0 || kg);
    }
}
