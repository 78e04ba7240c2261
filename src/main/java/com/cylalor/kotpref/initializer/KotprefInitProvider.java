/*
 * Stores the application context in AppContextHolder.context when the platform creates this
 * ContentProvider, so other code can read it from there. The data methods do nothing: query,
 * getType and insert return null, and delete and update report 0 rows.
 */
package com.cylalor.kotpref.initializer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import core.AppContextHolder;

/**
 * 在这里注入application context
 */
public final class KotprefInitProvider extends ContentProvider {
  public boolean onCreate() {
    Context context = this.getContext();
    // A missing context throws instead of leaving the holder unset.
    if (context == null) {
      throw new IllegalArgumentException("Required value was null.");
    } else {
      Context ret = context;
      // The holder gets the app-wide context rather than the provider's own context.
      AppContextHolder.context = ret.getApplicationContext().getApplicationContext();
      // Returning true reports that the provider loaded successfully.
      return true;
    }
  }

  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {return null;}
  public String getType(Uri uri) {return null;}
  public Uri insert(Uri uri, ContentValues values) {return null;}
  public int delete(Uri uri, String selection, String[] selectionArgs) {return 0;}
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {return 0;}
}
