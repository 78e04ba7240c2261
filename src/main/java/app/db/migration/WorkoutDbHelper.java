/*
 * Concrete helper that opens the named database and creates it with SchemaV2Helper's version-2
 * tables.
 */
package app.db.migration;

import android.content.Context;

public class WorkoutDbHelper extends SchemaV2Helper {
    public WorkoutDbHelper(Context context, String name) {
        super(context, name);
    }
}
