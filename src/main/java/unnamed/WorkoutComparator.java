package unnamed;

import java.util.Comparator;

import app.guide.ProgressComparator;
import app.guide.ReverseProgressComparator;
import app.guide.ScoreComparator;
import workout.data.WorkoutRecord;

/**
 * The Discover workouts page's sort orders, one per mode: 0 ScoreComparator (the default order),
 * 1 ProgressComparator (shortest first), 2 ReverseProgressComparator (longest first).
 */
public final class WorkoutComparator implements Comparator<WorkoutRecord> {
    /**
     * The mode this order was built for.
     */
    public final int mode;
    private final Comparator<WorkoutRecord> order;

    public WorkoutComparator(int mode) {
        this.mode = mode;
        // Modes other than 1 and 2, negatives included, fall back to ScoreComparator.
        switch (mode) {
            case 1:
                order = new ProgressComparator();
                break;
            case 2:
                order = new ReverseProgressComparator();
                break;
            default:
                order = new ScoreComparator();
                break;
        }
    }

    @Override
    public int compare(WorkoutRecord a, WorkoutRecord b) {
        // Every comparison goes to the order chosen at construction, which never changes.
        return order.compare(a, b);
    }
}
