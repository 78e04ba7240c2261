package app.prefs;

import android.database.Cursor;

import com.zaldadex.workout.waterplan.data.WaterRecord;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class WaterRecordDao_Impl implements WaterRecordDataSource {
    public final RoomDatabase database;
    public final EntityDeletionOrUpdateAdapter<WaterRecord> updateAdapter;
    public final EntityInsertionAdapter<WaterRecord> insertAdapter;

    public WaterRecordDao_Impl(RoomDatabase compointBoomChecker) {
        this.database = compointBoomChecker;
        this.insertAdapter = new EntityInsertionAdapter<WaterRecord>(compointBoomChecker) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `water_records` (`date`,`day`,`deleted`,`cup_size`,`cup_unit`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement itemInterface, WaterRecord obj) {
                final WaterRecord waterRecord = (WaterRecord) obj;
                itemInterface.bindLong(1, waterRecord.getDate());
                itemInterface.bindLong(2, waterRecord.getDay());
                itemInterface.bindLong(3, waterRecord.getDeleted());
                itemInterface.bindLong(4, waterRecord.getCupSize());
                itemInterface.bindLong(5, waterRecord.getCupUnit());
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<WaterRecord>(compointBoomChecker) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `water_records` SET `date` = ?,`day` = ?,`deleted` = ?,`cup_size` = ?,`cup_unit` = ? WHERE `date` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WaterRecord waterRecord) {
                statement.bindLong(1, waterRecord.getDate());
                statement.bindLong(2, waterRecord.getDay());
                statement.bindLong(3, waterRecord.getDeleted());
                statement.bindLong(4, waterRecord.getCupSize());
                statement.bindLong(5, waterRecord.getCupUnit());
                statement.bindLong(6, waterRecord.getDate());
            }
        };
    }

    @Override
    public List<WaterRecord> queryRecords(long startDayTime, long endDayTime) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM water_records WHERE date >= ? AND date <= ? AND deleted = 0", 2);
        query.bindLong(1, startDayTime);
        query.bindLong(2, endDayTime);
        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "day");
            final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
            final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "cup_size");
            final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "cup_unit");
            final ArrayList<WaterRecord> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(new WaterRecord(cursor.getLong(columnIndexOrThrow), cursor.getLong(columnIndexOrThrow2), cursor.getInt(columnIndexOrThrow3), cursor.getInt(columnIndexOrThrow4), cursor.getInt(columnIndexOrThrow5)));
            }
            return list;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<WaterRecord> getTodayRecords() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM water_records WHERE deleted = 0 ORDER BY date DESC LIMIT 1", 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "day");
            final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
            final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "cup_size");
            final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "cup_unit");
            final ArrayList<WaterRecord> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(new WaterRecord(cursor.getLong(columnIndexOrThrow), cursor.getLong(columnIndexOrThrow2), cursor.getInt(columnIndexOrThrow3), cursor.getInt(columnIndexOrThrow4), cursor.getInt(columnIndexOrThrow5)));
            }
            return list;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<WaterRecord> getLatestRecords() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM water_records WHERE deleted = 0 ORDER BY date ASC LIMIT 1", 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "day");
            final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
            final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "cup_size");
            final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "cup_unit");
            final ArrayList<WaterRecord> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(new WaterRecord(cursor.getLong(columnIndexOrThrow), cursor.getLong(columnIndexOrThrow2), cursor.getInt(columnIndexOrThrow3), cursor.getInt(columnIndexOrThrow4), cursor.getInt(columnIndexOrThrow5)));
            }
            return list;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public long insertRecord(final WaterRecord waterRecord) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            final long rowId = this.insertAdapter.insertAndReturnId(waterRecord);
            this.database.setTransactionSuccessful();
            return rowId;
        }
        finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteRecord(final WaterRecord waterRecord) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(waterRecord);
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<WaterRecord> getAll() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM water_records", 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "day");
            final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
            final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "cup_size");
            final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "cup_unit");
            final ArrayList<WaterRecord> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(new WaterRecord(cursor.getLong(columnIndexOrThrow), cursor.getLong(columnIndexOrThrow2), cursor.getInt(columnIndexOrThrow3), cursor.getInt(columnIndexOrThrow4), cursor.getInt(columnIndexOrThrow5)));
            }
            return list;
        }
        finally {
            cursor.close();
            query.release();
        }
    }
}
