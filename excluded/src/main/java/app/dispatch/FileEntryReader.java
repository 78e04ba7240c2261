package app.dispatch;

import android.database.Cursor;
import android.util.Base64;
import android.util.JsonReader;

import java.io.IOException;
import java.util.Objects;

import crashreport.ReportJsonParser;
import encoding.ReportEncoder;
import eventstore.EventStore;
import mapping.Mapper;
import report.NamedFile;
import sqlite.SqlDatabase;
import sync.SyncException;
import transport.PayloadFormat;

public final class FileEntryReader implements Mapper, EventStore.Operation, ReportJsonParser.ObjectReader {
    public static final FileEntryReader MODE_RESULT_FIELD = new FileEntryReader(0);
    public static final FileEntryReader MODE_MOVE_NEXT = new FileEntryReader(1);
    public static final FileEntryReader MODE_HAS_NEXT_ROW = new FileEntryReader(5);
    public final int mode;

    public FileEntryReader(int value) {
        this.mode = value;
    }

    @Override
    public Object apply(Object value) {
        switch (mode) {
            case 0:
                return ((SqlDatabase) value).isIntegrityOk();
            case 1:
                return ((SqlDatabase) value).getPath();
            case 3: {
                Throwable throwable = (Throwable) value;
                PayloadFormat logger = EventStore.PAYLOAD_FORMAT;
                throw new SyncException("Timed out while trying to open db.", throwable);
            }
            default:
                return ((Cursor) value).moveToNext();
        }
    }

    @Override
    public Object readJson(JsonReader value) throws IOException {
        ReportEncoder encoder = ReportJsonParser.REPORT_ENCODER;
        value.beginObject();
        String fileName = null;
        byte[] contents = null;
        while (value.hasNext()) {
            String field = value.nextName();
            Objects.requireNonNull(field);
            if (field.equals("filename")) {
                fileName = value.nextString();
                Objects.requireNonNull(fileName, "Null filename");
            } else if (field.equals("contents")) {
                contents = Base64.decode(value.nextString(), 2);
                Objects.requireNonNull(contents, "Null contents");
            } else {
                value.skipValue();
            }
        }
        value.endObject();
        String missing = "";
        if (fileName == null) {
            missing = " filename";
        }
        if (contents == null) {
            missing = text.Strings.concat(missing, " contents");
        }
        if (missing.isEmpty()) {
            return new NamedFile(fileName, contents, null);
        }
        throw new IllegalStateException(text.Strings.concat("Missing required properties:", missing));
    }
}
