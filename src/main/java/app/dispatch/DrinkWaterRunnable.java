package app.dispatch;

import java.util.List;

import app.database.CoachActivity;

/**
 * A statement and its bound arguments, handed to a query hook when DispatchRunnable action 1 runs
 * (the log of statements a database runs; see app.database.CoachActivity).
 */
public final class DrinkWaterRunnable {
    public final CoachActivity queryCallback;
    public final String query;
    public final List<Object> arguments;

    /**
     * Keeps the references as given. The list is not copied, so later changes to it still show.
     */
    public DrinkWaterRunnable(CoachActivity queryCallback, String query, List<Object> arguments) {
        this.queryCallback = queryCallback;
        this.query = query;
        this.arguments = arguments;
    }
}
