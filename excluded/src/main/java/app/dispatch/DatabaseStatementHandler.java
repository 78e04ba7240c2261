package app.dispatch;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

import delivery.DeliveryContext;
import eventstore.EventStore;
import mapping.Mapper;
import metrics.DroppedEvent;
import sqlite.SqlDatabase;
import sqlite.SqlProgram;
import statements.BoundStatement;
import sync.SyncGuard;
import transport.PayloadFormat;
import upload.UploadRunner;

public final class DatabaseStatementHandler implements Mapper, SyncGuard.Section, EventStore.Operation {
    public final int mode;
    public final Object target;
    public final Object args;

    public DatabaseStatementHandler(Object target, Object args, int mode) {
        this.mode = mode;
        this.target = target;
        this.args = args;
    }

    @Override
    public Object execute() {
        switch (mode) {
            case 2: {
                UploadRunner runner = (UploadRunner) target;
                DeliveryContext parameter = (DeliveryContext) args;
                return runner.store.hasPendingEvents(parameter);
            }
            default: {
                UploadRunner runner = (UploadRunner) target;
                Map diffData = (Map) args;
                Objects.requireNonNull(runner);
                for (Map.Entry entry : (Set<Map.Entry>) diffData.entrySet()) {
                    runner.metrics.recordDropped(((Integer) entry.getValue()).intValue(), DroppedEvent.Reason.INVALID_PAYLOD,
                            (String) entry.getKey());
                }
                return null;
            }
        }
    }

    @Override
    public Object apply(Object value) {
        switch (mode) {
            case 0: {
                String sql = (String) target;
                Object[] objArr = (Object[]) args;
                ((SqlDatabase) value).execSql(sql, objArr);
                return null;
            }
            case 1: {
                BoundStatement statement = (BoundStatement) target;
                Mapper mapper = (Mapper) args;
                SqlProgram program = ((SqlDatabase) value).compileStatement(statement.sql);
                for (int i = 0; i < statement.bindArgs.size(); i++) {
                    Object obj = statement.bindArgs.get(i);
                    int i2 = i + 1;
                    if (obj == null) {
                        program.bindNull(i2);
                    } else if (obj instanceof Long) {
                        program.bindLong(i2, (Long) obj);
                    } else if (obj instanceof Double) {
                        program.bindDouble(i2, (Double) obj);
                    } else if (obj instanceof String) {
                        program.bindString(i2, (String) obj);
                    } else if (obj instanceof byte[]) {
                        program.bindBlob(i2, (byte[]) obj);
                    }
                }
                return mapper.apply(program);
            }
            default: {
                EventStore store = (EventStore) target;
                DeliveryContext mapping = (DeliveryContext) args;
                SQLiteDatabase database = (SQLiteDatabase) value;
                PayloadFormat logger = EventStore.PAYLOAD_FORMAT;
                Long contextId = store.findContextId(database, mapping);
                if (contextId == null) {
                    return Boolean.FALSE;
                }
                Cursor cursor = store.getDatabase().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()});
                try {
                    boolean containsTransportContext = cursor.moveToNext();
                    return Boolean.valueOf(containsTransportContext);
                } finally {
                    cursor.close();
                }
            }
        }
    }
}
