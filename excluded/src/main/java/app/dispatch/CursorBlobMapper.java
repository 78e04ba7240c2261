/*
 * Routes callbacks from several interfaces through one class, with a fixed int mode choosing the
 * behavior where a method has more than one. Only apply and readJson read the mode; extract, next,
 * process and handle act the same for every instance. The static constants are preset instances,
 * and the mode never changes after construction, so one instance can be reused.
 */
package app.dispatch;

import android.content.Context;
import android.database.Cursor;
import android.util.JsonReader;

import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.components.ComponentRegistrar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import async.AsyncResult;
import async.AsyncResults;
import async.SuccessStep;
import components.LazyProvider;
import components.RegistrarProcessor;
import crashreport.ReportJsonParser;
import eventstore.EventStore;
import inject.DeferredValue;
import inject.ValueProvider;
import mapping.Mapper;
import sqlite.SqlDatabase;
import sync.SyncException;
import transport.PayloadFormat;
import version.VersionComponent;

public final class CursorBlobMapper implements Mapper, EventStore.Operation, VersionComponent.Extractor, RegistrarProcessor,
        DeferredValue.Handler, ReportJsonParser.ObjectReader, SuccessStep {
    public static final CursorBlobMapper MODE_NULL_RESULT = new CursorBlobMapper(0);
    public static final CursorBlobMapper MODE_COUNT_ROWS = new CursorBlobMapper(2);
    public static final CursorBlobMapper MODE_TIMEOUT_ERROR = new CursorBlobMapper(1);
    public static final CursorBlobMapper MODE_COUNT_POSITIVE = new CursorBlobMapper(4);
    public static final CursorBlobMapper MODE_CONCAT_BLOBS = new CursorBlobMapper(5);
    public static final CursorBlobMapper MODE_ALT_SIX = new CursorBlobMapper(6);
    public static final CursorBlobMapper MODE_ALT_EIGHT = new CursorBlobMapper(8);
    public static final CursorBlobMapper MODE_ALT_NINE = new CursorBlobMapper(9);
    /**
     * Set once by the constructor. apply handles 0, 1 and 2 on their own and sends every other
     * value, including 4, 5, 6, 8 and 9, to the blob-joining branch; readJson singles out only 7.
     */
    public final int mode;

    public CursorBlobMapper(int value) {
        this.mode = value;
    }

    @Override
    public Object apply(Object value) {
        switch (mode) {
            case 0: {
                // The database is cast but not used, so this mode always yields null.
                SqlDatabase database = (SqlDatabase) value;
                return null;
            }
            case 1: {
                Throwable throwable = (Throwable) value;
                PayloadFormat logger = EventStore.PAYLOAD_FORMAT;
                // Always throws with the given throwable as the cause, so this branch never
                // returns.
                throw new SyncException("Timed out while trying to acquire the lock.", throwable);
            }
            case 2: {
                Cursor cursor = (Cursor) value;
                PayloadFormat logger = EventStore.PAYLOAD_FORMAT;
                // Answers from the row count without moving the cursor.
                return cursor.getCount() > 0;
            }
            default: {
                // Joins the first column of every row into one array
                Cursor cursor = (Cursor) value;
                PayloadFormat logger = EventStore.PAYLOAD_FORMAT;
                List<byte[]> pages = new ArrayList<>();
                int totalSize = 0;
                // Reads from the cursor's current position onward; this first pass collects each
                // blob and sums their lengths so the result can be allocated once at its exact
                // size.
                while (cursor.moveToNext()) {
                    byte[] page = cursor.getBlob(0);
                    pages.add(page);
                    totalSize += page.length;
                }
                byte[] payload = new byte[totalSize];
                int offset = 0;
                // Copies blobs in row order at a running offset, e.g. rows of 3 and 5 bytes give
                // an 8-byte array with the second row at offset 3; an empty cursor gives a
                // zero-length array.
                for (int i = 0; i < pages.size(); i++) {
                    byte[] page = pages.get(i);
                    System.arraycopy(page, 0, payload, offset, page.length);
                    offset += page.length;
                }
                return payload;
            }
        }
    }

    @Override
    public String extract(Object value) {
        Context context = (Context) value;
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // Returns an empty string when the package manager reports no installer for this app.
        return installer != null ? FirebaseCommonRegistrar.a(installer) : "";
    }

    @Override
    public AsyncResult next(Object value) {
        com.google.firebase.remoteconfig.internal.b_2.a_2 response = (com.google.firebase.remoteconfig.internal.b_2.a_2) value;
        // The response is ignored; the step always completes at once with a null result.
        return AsyncResults.completed(null);
    }

    @Override
    public List process(ComponentRegistrar registrar) {
        // Passes the registrar's component list through unchanged.
        return registrar.getComponents();
    }

    @Override
    public void handle(ValueProvider provider) {
        // Only reads the no-op handler into a local; the provider is never used.
        DeferredValue.Handler<Object> handler = LazyProvider.NO_OP_HANDLER;
    }

    @Override
    public Object readJson(JsonReader value) throws IOException {
        // Mode 7 reads a list item; every other mode, including all the preset ones, reads an
        // entry.
        switch (mode) {
            case 7:
                return ReportJsonParser.parseListItem(value);
            default:
                return ReportJsonParser.parseEntry(value);
        }
    }
}
