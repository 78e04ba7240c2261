package app.steps.util;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Statistics of the accelerometer step detector, kept per window of up to 3 s so the counter can
 * log why steps were or were not counted (too small, too fast, irregular, over the sensitivity).
 */
public final class StepStatistics {
    public static float threshold = 0f;
    public static float previousThreshold = 0f;
    public static boolean needsFlush = false;
    public static Record current = null;
    /**
     * compact merges from the head of this list.
     */
    public static final LinkedList<Record> records = new LinkedList<>();

    private StepStatistics() {
    }

    public static class Record {
        public long startTime;
        public float amplitude;
        public float threshold;
        public int sampleCount;
        public int steps;
        public int durationMs;
        public int tooFastCount;
        public int incompleteCount;
        public float lowAvg;
        public int lowCount;
        public float midAvg;
        public int midCount;
        public float fastAvg;
        public int fastCount;
        public float overAvg;
        public int overCount;

        /** Adds another record's counts into this one, averages weighted by their counts. */
        void add(Record other) {
            sampleCount += other.sampleCount;
            steps += other.steps;
            durationMs += other.durationMs;
            tooFastCount += other.tooFastCount;
            incompleteCount += other.incompleteCount;
            // Each average is merged before its count is added to, because weighted needs both old
            // counts.
            lowAvg = weighted(lowAvg, lowCount, other.lowAvg, other.lowCount);
            lowCount += other.lowCount;
            midAvg = weighted(midAvg, midCount, other.midAvg, other.midCount);
            midCount += other.midCount;
            fastAvg = weighted(fastAvg, fastCount, other.fastAvg, other.fastCount);
            fastCount += other.fastCount;
            overAvg = weighted(overAvg, overCount, other.overAvg, other.overCount);
            overCount += other.overCount;
            // amplitude takes the newer record's value. threshold is not merged, so this record
            // keeps its own.
            amplitude = other.amplitude;
        }

        private static float weighted(float a, int na, float b, int nb) {
            // A total count of 0 gives 0 rather than dividing by zero. For example, 2.0 over 3
            // samples and 4.0 over 1 give (6 + 4) / 4 = 2.5.
            return na + nb == 0 ? 0f : (a * na + b * nb) / (na + nb);
        }

        @Override
        public String toString() {
            // Locale.ENGLISH keeps a dot as the decimal sign on every device, so the log reads the
            // same everywhere.
            return String.format(java.util.Locale.ENGLISH,
                    "threshold %.2f, steps %d in %d ms, samples %d, low %d(%.2f), mid %d(%.2f), fast %d(%.2f), over %d(%.2f), too fast %d, incomplete %d",
                    threshold, steps, durationMs, sampleCount, lowCount, lowAvg, midCount, midAvg,
                    fastCount, fastAvg, overCount, overAvg, tooFastCount, incompleteCount);
        }
    }

    /** Makes sure there is a current record and counts one more sample in it. */
    public static void refreshCurrent() {
        // The record is created on first use.
        if (current == null) {
            current = new Record();
        }
        current.sampleCount++;
    }

    /** Merges the oldest count records into one, so the list stays short. */
    public static void compact(int count) {
        // With fewer than two records, or a count below two, there is nothing to merge.
        if (records.size() < 2 || count < 2) {
            return;
        }
        Iterator<Record> iterator = records.iterator();
        // The head absorbs the next count - 1 records. For example, count 3 on 5 records leaves 3:
        // the merged one and the last two.
        Record first = iterator.next();
        int merged = 1;
        while (merged < count && iterator.hasNext()) {
            first.add(iterator.next());
            // Removing through the iterator keeps the walk valid while the merged record leaves
            // the list.
            iterator.remove();
            merged++;
        }
    }
}
