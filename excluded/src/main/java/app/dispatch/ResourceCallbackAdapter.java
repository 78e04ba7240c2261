package app.dispatch;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.os.Build;
import android.util.Base64;
import android.util.JsonReader;

import java.io.IOException;
import java.util.Objects;

import crashreport.ReportJsonParser;
import encoding.ReportEncoder;
import eventstore.EventStore;
import mapping.Mapper;
import report.LibraryImage;
import report.ReportModel;
import session.SessionController;
import session.SessionNotifier;
import session.SessionObserver;
import sqlite.SqlDatabase;
import sqlite.SqlStatement;
import transport.PayloadFormat;
import version.VersionComponent;

public final class ResourceCallbackAdapter implements Mapper, EventStore.Operation, VersionComponent.Extractor,
        ReportJsonParser.ObjectReader, SessionNotifier.Callback {
    public static final ResourceCallbackAdapter MODE_UNWRAP_CURSOR_LONG = new ResourceCallbackAdapter(0);
    public static final ResourceCallbackAdapter MODE_UNWRAP_RESULT_LONG = new ResourceCallbackAdapter(1);
    public static final ResourceCallbackAdapter MODE_NAMED_ENTRY = new ResourceCallbackAdapter(4);
    public static final ResourceCallbackAdapter MODE_ROW_READER = new ResourceCallbackAdapter(5);
    public static final ResourceCallbackAdapter MODE_DEFAULT_CURSOR = new ResourceCallbackAdapter(6);
    public static final ResourceCallbackAdapter MODE_SDK_VERSION = new ResourceCallbackAdapter(7);
    public final int mode;

    public ResourceCallbackAdapter(int value) {
        this.mode = value;
    }

    @Override
    public Object apply(Object value) {
        switch (mode) {
            case 0:
                return ((SqlDatabase) value).getAttachedDatabases();
            case 1:
                return ((SqlStatement) value).executeStatement();
            default: {
                Cursor cursor = (Cursor) value;
                PayloadFormat logger = EventStore.PAYLOAD_FORMAT;
                return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : 0L;
            }
        }
    }

    @Override
    public Object readJson(JsonReader value) throws IOException {
        ReportEncoder encoder;
        switch (mode) {
            case 5:
                return ReportJsonParser.parseRecord(value);
            default: {
                encoder = ReportJsonParser.REPORT_ENCODER;
                value.beginObject();
                Long base = null;
                Long size = null;
                String name = null;
                String uuid = null;
                while (value.hasNext()) {
                    String field = value.nextName();
                    Objects.requireNonNull(field);
                    switch (field) {
                        case "baseAddress":
                            base = value.nextLong();
                            break;
                        case "size":
                            size = value.nextLong();
                            break;
                        case "name":
                            name = value.nextString();
                            Objects.requireNonNull(name, "Null name");
                            break;
                        case "uuid": {
                            byte[] uuidBytes = Base64.decode(value.nextString(), 2);
                            uuid = new String(uuidBytes, ReportModel.CHARSET);
                            break;
                        }
                        default:
                            value.skipValue();
                            break;
                    }
                }
                value.endObject();
                String missing = "";
                if (base == null) {
                    missing = " baseAddress";
                }
                if (size == null) {
                    missing = text.Strings.concat(missing, " size");
                }
                if (name == null) {
                    missing = text.Strings.concat(missing, " name");
                }
                if (missing.isEmpty()) {
                    return new LibraryImage(base, size, name, uuid, null);
                }
                throw new IllegalStateException(text.Strings.concat("Missing required properties:", missing));
            }
        }
    }

    @Override
    public String extract(Object value) {
        ApplicationInfo info = ((Context) value).getApplicationInfo();
        return info != null && Build.VERSION.SDK_INT >= 24 ? String.valueOf(info.minSdkVersion) : "";
    }

    @Override
    public void attach(Object target, Object registry) {
        ((SessionObserver) target).onSessionEvent((SessionController.EventHandler) registry);
    }
}
