package com.zaldadex.workout.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zaldadex.workout.data.model.RecentWorkout;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the RECENT_WORKOUT table (created by app.db.migration.SchemaV2Helper); the workout id
 * is the key.
 */
public class RecentWorkoutDao extends AbstractDao<RecentWorkout, Long> {

    public static final String TABLENAME = "RECENT_WORKOUT";

    public static class Properties {
        /**
         * Indexes must match bindValues (index + 1) and the cursor offsets in readEntity; the key
         * is the "_id" column.
         */
        public final static Property WorkoutId = new Property(0, Long.class, "workoutId", true, "_id");
        public final static Property Day = new Property(1, int.class, "day", false, "DAY");
        public final static Property LastTime = new Property(2, Long.class, "lastTime", false, "LAST_TIME");
        public final static Property WorkedCount = new Property(3, int.class, "workedCount", false, "WORKED_COUNT");
        public final static Property Progress = new Property(4, Float.class, "progress", false, "PROGRESS");
        public final static Property LeftDayCount = new Property(5, int.class, "leftDayCount", false, "LEFT_DAY_COUNT");
        public final static Property IsDeleted = new Property(6, boolean.class, "isDeleted", false, "IS_DELETED");
    }

    public RecentWorkoutDao(DaoConfig config) {
        super(config);
    }

    public RecentWorkoutDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecentWorkout entity) {
        // Clearing first makes a null id, lastTime or progress bind NULL instead of a value left
        // from the previous row.
        stmt.clearBindings();
        Long workoutId = entity.getWorkoutId();
        // A null id stays NULL; after the insert updateKeyAfterInsert takes the row id as the id.
        if (workoutId != null) {
            stmt.bindLong(1, workoutId);
        }
        stmt.bindLong(2, entity.getDay());
        Long lastTime = entity.getLastTime();
        if (lastTime != null) {
            stmt.bindLong(3, lastTime);
        }
        stmt.bindLong(4, entity.getWorkedCount());
        Float progress = entity.getProgress();
        if (progress != null) {
            stmt.bindDouble(5, progress);
        }
        stmt.bindLong(6, entity.getLeftDayCount());
        // Stored as 1 or 0; readEntity takes any nonzero value as true.
        stmt.bindLong(7, entity.getIsDeleted() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RecentWorkout entity) {
        // The same binding as for DatabaseStatement: the two must stay in step.
        stmt.clearBindings();
        Long workoutId = entity.getWorkoutId();
        if (workoutId != null) {
            stmt.bindLong(1, workoutId);
        }
        stmt.bindLong(2, entity.getDay());
        Long lastTime = entity.getLastTime();
        if (lastTime != null) {
            stmt.bindLong(3, lastTime);
        }
        stmt.bindLong(4, entity.getWorkedCount());
        Float progress = entity.getProgress();
        if (progress != null) {
            stmt.bindDouble(5, progress);
        }
        stmt.bindLong(6, entity.getLeftDayCount());
        stmt.bindLong(7, entity.getIsDeleted() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column reads as null.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public RecentWorkout readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row.
        return new RecentWorkout(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.getInt(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2),
                cursor.getInt(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4),
                cursor.getInt(offset + 5),
                cursor.getShort(offset + 6) != 0);
    }

    @Override
    public void readEntity(Cursor cursor, RecentWorkout entity, int offset) {
        entity.setWorkoutId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setDay(cursor.getInt(offset + 1));
        entity.setLastTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setWorkedCount(cursor.getInt(offset + 3));
        entity.setProgress(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setLeftDayCount(cursor.getInt(offset + 5));
        // Any nonzero value reads as true.
        entity.setIsDeleted(cursor.getShort(offset + 6) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(RecentWorkout entity, long rowId) {
        // The row id becomes the workout id, so it must be written back to the entity.
        entity.setWorkoutId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RecentWorkout entity) {
        return entity != null ? entity.getWorkoutId() : null;
    }

    @Override
    public boolean hasKey(RecentWorkout entity) {
        // A null id means the entity has not been stored yet.
        return entity.getWorkoutId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Stored rows can be updated in place from an entity.
        return true;
    }
}
