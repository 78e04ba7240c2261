package unnamed;

import java.util.Comparator;

import workout.data.WorkoutRecord;

/**
 * The Discover workouts page's sort orders: 0 as listed (by level, then id), 1 shortest first,
 * 2 longest first (the duration is WorkoutRecord.rounds, in minutes).
 */
public final class WorkoutComparator implements Comparator<WorkoutRecord> {
    public final int mode;

    public WorkoutComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(WorkoutRecord a, WorkoutRecord b) {
        switch (mode) {
            case 1:
                return Integer.compare(a.getRounds(), b.getRounds());
            case 2:
                return Integer.compare(b.getRounds(), a.getRounds());
            default: {
                int byLevel = Integer.compare(a.getLevel(), b.getLevel());
                return byLevel != 0 ? byLevel : Long.compare(a.getTimestamp(), b.getTimestamp());
            }
        }
    }
}
