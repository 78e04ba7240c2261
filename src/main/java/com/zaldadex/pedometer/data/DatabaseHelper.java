/*
 * SQLite helper for the pedometer database. The short constructor opens "pedometer.db" at schema
 * version 1, and onCreate builds a single pedometer table with an auto-increment id, an integer
 * date, an info text column and three spare text columns.
 */
package com.zaldadex.pedometer.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
   public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                         int version) {
      super(context, name, factory, version);
   }
   
   public DatabaseHelper(Context context) {
      super(context, "pedometer.db", null, 1);
   }
   
   @Override
   public void onCreate(SQLiteDatabase db) {
      db.execSQL("CREATE TABLE pedometer"
         + " (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
         + "date INTEGER,"
         + "info TEXT,"
         + "temp1 TEXT,"
         + "temp2 TEXT,"
         + "temp3 TEXT" + ")");
   }
   
   @Override
   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
   }
}
