package app.pedometer;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PedometerDbHelper extends SQLiteOpenHelper {

    public PedometerDbHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE pedometer (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,date INTEGER,info TEXT,temp1 TEXT,temp2 TEXT,temp3 TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
