package app.database;

import java.util.List;

/**
 * Receives each SQL statement a database runs, with its bound arguments (a query log hook).
 */
public interface CoachActivity {
    /**
     * Called once per statement, with the bound values as the database passed them.
     */
    void onQuery(String sql, List<Object> args);
}
