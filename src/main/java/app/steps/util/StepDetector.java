package app.steps.util;

import android.hardware.SensorManager;

import java.util.ArrayDeque;

/**
 * State of the step detection the counter service runs on its sensor events: the accelerometer
 * peak/valley detector (soft mode) and the last readings of a hardware step counter or detector.
 */
public class StepDetector {
    private static final float H = 480f;

    /** Smallest swing between a peak and a valley that can make a step (the sensitivity). */
    public float threshold = 10f;
    public boolean recordRaw = true;
    /** True while steps come from the accelerometer rather than a step sensor. */
    public boolean softMode = true;

    // accelerometer samples are mapped to v = offset + value * scale[1]
    public final float[] scale = new float[]{
            -(H * 0.5f * (1.0f / (SensorManager.STANDARD_GRAVITY * 2))),
            -(H * 0.5f * (1.0f / SensorManager.MAGNETIC_FIELD_EARTH_MAX))};
    /**
     * offset is 240, half of H, so a zero reading maps to 240. scale[0] works out to about -12.24,
     * which is 240 / (2 × 9.81).
     */
    public final float offset = H * 0.5f;

    public final float[] lastValue = new float[1];
    public final float[] lastDirection = new float[1];
    /** [0] the last peak, [1] the last valley. */
    public final float[][] extremes = new float[2][1];
    public final float[] lastAmplitude = new float[1];
    public PeakHistory peakHistory = null;

    public int candidateCount = 0;
    public long lastStepTime = 0L;
    public long accumulatedMs = 0L;
    public int skippedCount = 0;
    /** Sensor time (ms) of the last event, -1 before the first. */
    public long lastTimestamp = -1L;

    public long lastHardEventTime = 0L;
    /** The step counter's value at the last event, -1 before the first. */
    public int lastCounterValue = -1;

    /** Steps found in one sensor event. */
    public static class StepEvent {
        public int steps;
        public int durationMs;
        /** The step counter's running total, or -1 when the event has none. */
        public int hardTotal = -1;
        public int carriedHardMs;
        public int zeroTotalMs;
    }

    /** A peak (type 0) or valley (type 1) of the accelerometer signal at a sensor time. */
    public static class Peak {
        public final float value;
        /**
         * 0 for a peak and 1 for a valley, matching the row order of extremes.
         */
        public final int type;
        public final long time;

        public Peak(float value, int type, long time) {
            this.value = value;
            this.type = type;
            this.time = time;
        }
    }

    /** The recent peaks, logged with the step they made; baseTime is the oldest kept peak's time. */
    public static class PeakHistory {
        public final ArrayDeque<Peak> peaks = new ArrayDeque<>();
        public long baseTime;
    }
}
