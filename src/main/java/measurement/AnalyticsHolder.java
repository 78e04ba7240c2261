package measurement;

import workout.data2.AdManager;
import workout.data2.AdjustDataSource;

/** Shared state of the difficulty-adjust logging: whether it logs and where events go. */
public final class AnalyticsHolder {
    public static boolean adjustLogEnabled;
    public static AdManager adManager;
    /** Where the adjust screens load workouts and plan lengths from; none until the app sets one. */
    public static AdjustDataSource adjustDataSource;

    private AnalyticsHolder() {
    }
}
