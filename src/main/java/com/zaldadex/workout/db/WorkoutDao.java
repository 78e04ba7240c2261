package com.zaldadex.workout.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zaldadex.workout.data.model.Workout;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the WORKOUT table (created by app.db.migration.SchemaV2Helper); the end time is the key.
 */
public class WorkoutDao extends AbstractDao<Workout, Long> {

    public static final String TABLENAME = "WORKOUT";

    public static class Properties {
        public final static Property WorkoutId = new Property(0, long.class, "workoutId", false, "WORKOUT_ID");
        public final static Property Day = new Property(1, int.class, "day", false, "DAY");
        public final static Property StartTime = new Property(2, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(3, long.class, "endTime", true, "_id");
        public final static Property Date = new Property(4, long.class, "date", false, "DATE");
        public final static Property ExerciseTime = new Property(5, int.class, "exerciseTime", false, "EXERCISE_TIME");
        public final static Property RestTime = new Property(6, int.class, "restTime", false, "REST_TIME");
        public final static Property CurActionIndex = new Property(7, int.class, "curActionIndex", false, "CUR_ACTION_INDEX");
        public final static Property TotalActionCount = new Property(8, int.class, "totalActionCount", false, "TOTAL_ACTION_COUNT");
        public final static Property Calories = new Property(9, double.class, "calories", false, "CALORIES");
        public final static Property UpdateTime = new Property(10, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property IsDeleted = new Property(11, boolean.class, "isDeleted", false, "IS_DELETED");
    }

    public WorkoutDao(DaoConfig config) {
        super(config);
    }

    public WorkoutDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Workout entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getWorkoutId());
        stmt.bindLong(2, entity.getDay());
        stmt.bindLong(3, entity.getStartTime());
        stmt.bindLong(4, entity.getEndTime());
        stmt.bindLong(5, entity.getDate());
        stmt.bindLong(6, entity.getExerciseTime());
        stmt.bindLong(7, entity.getRestTime());
        stmt.bindLong(8, entity.getCurActionIndex());
        stmt.bindLong(9, entity.getTotalActionCount());
        stmt.bindDouble(10, entity.getCalories());
        stmt.bindLong(11, entity.getUpdateTime());
        stmt.bindLong(12, entity.getIsDeleted() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Workout entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getWorkoutId());
        stmt.bindLong(2, entity.getDay());
        stmt.bindLong(3, entity.getStartTime());
        stmt.bindLong(4, entity.getEndTime());
        stmt.bindLong(5, entity.getDate());
        stmt.bindLong(6, entity.getExerciseTime());
        stmt.bindLong(7, entity.getRestTime());
        stmt.bindLong(8, entity.getCurActionIndex());
        stmt.bindLong(9, entity.getTotalActionCount());
        stmt.bindDouble(10, entity.getCalories());
        stmt.bindLong(11, entity.getUpdateTime());
        stmt.bindLong(12, entity.getIsDeleted() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 3);
    }

    @Override
    public Workout readEntity(Cursor cursor, int offset) {
        return new Workout(
                cursor.getLong(offset),
                cursor.getInt(offset + 1),
                cursor.getLong(offset + 2),
                cursor.getLong(offset + 3),
                cursor.getLong(offset + 4),
                cursor.getInt(offset + 5),
                cursor.getInt(offset + 6),
                cursor.getInt(offset + 7),
                cursor.getInt(offset + 8),
                cursor.getDouble(offset + 9),
                cursor.getLong(offset + 10),
                cursor.getShort(offset + 11) != 0);
    }

    @Override
    public void readEntity(Cursor cursor, Workout entity, int offset) {
        entity.setWorkoutId(cursor.getLong(offset));
        entity.setDay(cursor.getInt(offset + 1));
        entity.setStartTime(cursor.getLong(offset + 2));
        entity.setEndTime(cursor.getLong(offset + 3));
        entity.setDate(cursor.getLong(offset + 4));
        entity.setExerciseTime(cursor.getInt(offset + 5));
        entity.setRestTime(cursor.getInt(offset + 6));
        entity.setCurActionIndex(cursor.getInt(offset + 7));
        entity.setTotalActionCount(cursor.getInt(offset + 8));
        entity.setCalories(cursor.getDouble(offset + 9));
        entity.setUpdateTime(cursor.getLong(offset + 10));
        entity.setIsDeleted(cursor.getShort(offset + 11) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(Workout entity, long rowId) {
        entity.setEndTime(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Workout entity) {
        return entity != null ? entity.getEndTime() : null;
    }

    @Override
    public boolean hasKey(Workout entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
