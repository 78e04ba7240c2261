package app.prefs;

import android.database.Cursor;

import com.zaldadex.workout.waterplan.data.WaterRecord;

import app.dispatch.CoachActivity;
import app.dispatch.CoachActivityJob;
import app.dispatch.LogoutDialog;
import app.dispatch.InsertAdapter;
import dbutil.CursorUtil;
import dbutil.DBUtil;
import sqlite.ItemInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class WaterRecordDao_Impl implements WaterRecordDataSource {
    public final CoachActivity database;
    public final LogoutDialog<WaterRecord> updateAdapter;
    public final InsertAdapter<WaterRecord> insertAdapter;

    public WaterRecordDao_Impl(CoachActivity compointBoomChecker) {
        this.database = compointBoomChecker;
        this.insertAdapter = new InsertAdapter(compointBoomChecker) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `water_records` (`date`,`day`,`deleted`,`cup_size`,`cup_unit`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(ItemInterface itemInterface, Object obj) {
                final WaterRecord waterRecord = (WaterRecord) obj;
                itemInterface.bindLong(1, waterRecord.getDate());
                itemInterface.bindLong(2, waterRecord.getDay());
                itemInterface.bindLong(3, waterRecord.getDeleted());
                itemInterface.bindLong(4, waterRecord.getCupSize());
                itemInterface.bindLong(5, waterRecord.getCupUnit());
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new LogoutDialog<WaterRecord>(compointBoomChecker) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `water_records` SET `date` = ?,`day` = ?,`deleted` = ?,`cup_size` = ?,`cup_unit` = ? WHERE `date` = ?";
            }
        };
    }

    @Override
    public List<WaterRecord> queryRecords(long startDayTime, long endDayTime) {
        final CoachActivityJob query = CoachActivityJob.acquire("SELECT * FROM water_records WHERE date >= ? AND date <= ? AND deleted = 0", 2);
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
        final CoachActivityJob query = CoachActivityJob.acquire("SELECT * FROM water_records WHERE deleted = 0 ORDER BY date DESC LIMIT 1", 0);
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
        final CoachActivityJob query = CoachActivityJob.acquire("SELECT * FROM water_records WHERE deleted = 0 ORDER BY date ASC LIMIT 1", 0);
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
            final ItemInterface statement = this.insertAdapter.acquire();
            final long rowId;
            try {
                this.insertAdapter.bind(statement, waterRecord);
                rowId = statement.executeInsert();
            } catch (Throwable e) {
                this.insertAdapter.release(statement);
                throw e;
            }
            // The shared statement is handed back by clearing its lock.
            if (statement == this.insertAdapter.stmt) {
                this.insertAdapter.lock.set(false);
            }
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
        final CoachActivityJob query = CoachActivityJob.acquire("SELECT * FROM water_records", 0);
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
