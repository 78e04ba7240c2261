package app.steps.util;

import android.content.Context;

/**
 * Turns steps and walking time into distance, time, speed and calories, from the stride (cm),
 * the seconds one step takes and the body weight (kg) set by the step counter settings.
 */
public class CalorieCalculator {
    private static CalorieCalculator instance;

    /** Stride in cm. */
    private float stride = 68f;
    /** Seconds per step, used when no walking time was measured. */
    private float stepDuration = 1f;
    /** Body weight in kg. */
    private float weight = 70f;

    /** The result of one calculation: kcal, km, hours and km/h. */
    public static class StepResult {
        public double calories;
        public double distance;
        public double time;
        public double speed;
    }

    public static synchronized CalorieCalculator getInstance(Context context) {
        if (instance == null) {
            instance = new CalorieCalculator();
        }
        return instance;
    }

    public void setParams(float stride, float stepDuration, float weight) {
        this.stride = stride;
        this.stepDuration = stepDuration;
        this.weight = weight;
    }

    /** A weight rounded to one decimal, as the settings store it. */
    public static float normalizeWeight(float weight) {
        return Math.round(weight * 10f) / 10f;
    }

    /**
     * Distance is steps times stride; time is the measured seconds, or steps times the step
     * duration when none were measured. Calories follow the ACSM walking equation, net of rest:
     * 0.1 ml O2 per kg per metre, 5 kcal per litre O2, i.e. 0.5 kcal per kg per km.
     */
    public StepResult calculate(int steps, int seconds) {
        StepResult result = new StepResult();
        result.distance = steps * (double) stride / 100000d;
        double walkSeconds = seconds > 0 ? seconds : steps * (double) stepDuration;
        result.time = walkSeconds / 3600d;
        result.speed = result.time > 0 ? result.distance / result.time : 0;
        result.calories = 0.5d * weight * result.distance;
        return result;
    }
}
