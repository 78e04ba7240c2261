/*
 * Serves one SQLite table, pedometer, from pedometer.db as a content provider. onCreate registers
 * the URIs and opens the database, moving the file into device-protected storage on API 24+, so it
 * must run before any other call reads the database field. Query, update and delete accept only
 * the bare table URI and throw IllegalArgumentException for any other. Insert throws SQLException
 * when the URI does not match or the row fails, and bulkInsert returns 0 for an unmatched URI.
 */
package com.zaldadex.pedometer.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.zaldadex.pedometer.data.DatabaseHelper;

public class PedometerProvider extends ContentProvider {
    /**
     * Schema version handed to DatabaseHelper when the database is opened.
     */
    private static final int DATABASE_VERSION = 1;
    private static final int VALUE = 1;
    private static final int VALUE_ID = 2;

    public SQLiteDatabase database;
    /**
     * Constructed with -1, so an unregistered URI matches -1 and falls into each switch's default
     * branch, or into no branch at all.
     */
    public final UriMatcher uriMatcher = new UriMatcher(-1);

    public static Uri buildContentUri(Context context) {
        Uri sUri = Uri.parse(
            "content://" + context.getPackageName() + ".PROVIDER_STEP" + "/"
                + "pedometer");
        return sUri;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int numInserted = 0;
        String table;

        switch (uriMatcher.match(uri)) {
            case VALUE:
                table = "pedometer";
                // All rows share one transaction. A row whose insert returns -1 is skipped and not
                // counted, yet the other rows are still committed.
                database.beginTransaction();
                try {
                    for (ContentValues cv : values) {
                        long rowId = database.insert(table, null, cv);
                        if (rowId >= 0) {
                            numInserted++;
                        }
                    }
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                break;
        }
        return numInserted;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        switch (uriMatcher.match(uri)) {
            case VALUE:
                break;
            default:
                throw new IllegalArgumentException("This is an Unknown URI " + uri);
        }

        // Returns the number of rows removed; a null selection removes every row.
        return database
            .delete("pedometer", selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case VALUE:
                return "pedometer";
            default:
                return "";
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Because id starts at -1, an unmatched URI ends in the same SQLException as a failed
        // insert, which also returns -1.
        long id = -1;

        switch (uriMatcher.match(uri)) {
            case VALUE:
                id = database.insert("pedometer", null,
                    values);
                break;
        }

        if (id < 0) {
            throw new SQLException("Insertion Failed for URI :" + uri);
        }

        // Appends the new row id, so row 5 yields .../pedometer/5.
        Uri _uri = ContentUris.withAppendedId(uri, id);
        return _uri;
    }

    @Override
    public boolean onCreate() {
        Context con = getContext();
        if (con != null) {
            String AUTHORITY = con.getPackageName() + ".PROVIDER_STEP";
            uriMatcher.addURI(AUTHORITY, "pedometer", VALUE);
            uriMatcher
                .addURI(AUTHORITY, "pedometer" + "/#",
                    VALUE_ID);

            // On API 24+ the database is moved into device-protected storage
            Context dpCon = con;
            // Stays null below API 24, where the database is opened in the ordinary context and
            // the log shows move as null.
            Boolean move = null;
            if (Build.VERSION.SDK_INT >= 24) {
                dpCon = con.createDeviceProtectedStorageContext();
                move = dpCon.moveDatabaseFrom(con, "pedometer.db");
                if (!move) {
                    Log.w("PedometerProvider", "Failed to migrate shared preferences.");
                }
            }
            Log.d("Database", "onCreate move " + move + " con " + con + ", dpCon "+dpCon);
            // The helper opens dpCon, so on API 24+ the file lives in device-protected storage;
            // the writable handle stays open for the provider's lifetime.
            database = new DatabaseHelper(dpCon,
                "pedometer.db", null,
                DATABASE_VERSION).getWritableDatabase();
        } else {
            Log.d("Database", "onCreate con null");
            // With no context the provider reports failure and database stays null.
            return false;
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
        String sortOrder) {

        switch (uriMatcher.match(uri)) {
            case VALUE:
                break;
            default:
                throw new IllegalArgumentException("This is an Unknown URI " + uri);
        }

        return database
            .query("pedometer", projection, selection,
                selectionArgs, null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        switch (uriMatcher.match(uri)) {
            case VALUE:
                break;
            default:
                throw new IllegalArgumentException("This is an Unknown URI " + uri);
        }

        return database
            .update("pedometer", values, selection,
                selectionArgs);
    }
}
