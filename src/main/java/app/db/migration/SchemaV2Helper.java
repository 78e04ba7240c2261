/*
 * Creates the two workout tables on a fresh database through greenDAO's DatabaseOpenHelper, which
 * is told the schema is version 2. A subclass supplies only a context and a database name.
 * onCreate logs once and then runs the two CREATE TABLE statements in turn.
 */
package app.db.migration;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public abstract class SchemaV2Helper extends DatabaseOpenHelper {
    public SchemaV2Helper(Context context, String name) {
        // The schema version passed up is fixed at 2, matching the tables created in onCreate.
        super(context, name, 2);
    }

    @Override
    public void onCreate(Database db) {
        Log.i("greenDAO","Creating tables for schema version 2");
        // In WORKOUT the _id column is the integer primary key, and every other column is also NOT
        // NULL, so an insert must supply all eleven non-key values.
        db.execSQL("CREATE TABLE \"WORKOUT\" (" +
                "\"WORKOUT_ID\" INTEGER NOT NULL ," +
                "\"DAY\" INTEGER NOT NULL ," +
                "\"START_TIME\" INTEGER NOT NULL ," +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," +
                "\"DATE\" INTEGER NOT NULL ," +
                "\"EXERCISE_TIME\" INTEGER NOT NULL ," +
                "\"REST_TIME\" INTEGER NOT NULL ," +
                "\"CUR_ACTION_INDEX\" INTEGER NOT NULL ," +
                "\"TOTAL_ACTION_COUNT\" INTEGER NOT NULL ," +
                "\"CALORIES\" REAL NOT NULL ," +
                "\"UPDATE_TIME\" INTEGER NOT NULL ," +
                "\"IS_DELETED\" INTEGER NOT NULL );");
        // RECENT_WORKOUT allows LAST_TIME and PROGRESS to be null. Its _id is an INTEGER PRIMARY
        // KEY without NOT NULL, so SQLite assigns the row id when an insert gives none.
        db.execSQL("CREATE TABLE \"RECENT_WORKOUT\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"DAY\" INTEGER NOT NULL ," +
                "\"LAST_TIME\" INTEGER," +
                "\"WORKED_COUNT\" INTEGER NOT NULL ," +
                "\"PROGRESS\" REAL," +
                "\"LEFT_DAY_COUNT\" INTEGER NOT NULL ," +
                "\"IS_DELETED\" INTEGER NOT NULL );");

    }

}
