package measurement;

import workout.data2.AdManager;

/** Shared state of the difficulty-adjust logging: whether it logs and where events go. */
public final class AnalyticsHolder {
    public static boolean adjustLogEnabled;
    public static AdManager adManager;

    private AnalyticsHolder() {
    }
}
