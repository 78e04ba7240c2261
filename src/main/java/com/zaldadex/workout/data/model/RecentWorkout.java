package com.zaldadex.workout.data.model;

/**
 * The latest run of one workout, a row of the RECENT_WORKOUT table keyed by workout id. progress
 * and leftDayCount are -1 when the workout does not track day progress.
 */
public class RecentWorkout {
    private Long workoutId;
    private int day;
    private Long lastTime;
    /**
     * Kept at 1 by the no-arg constructor until a setter changes it.
     */
    private int workedCount = 1;
    /**
     * Null is stored as NULL in the PROGRESS column.
     */
    private Float progress;
    private int leftDayCount;
    private boolean isDeleted;

    /**
     * Arguments follow the column order of RecentWorkoutDao.Properties.
     */
    public RecentWorkout(Long workoutId, int day, Long lastTime, int workedCount, Float progress,
                         int leftDayCount, boolean isDeleted) {
        this.workoutId = workoutId;
        this.day = day;
        this.lastTime = lastTime;
        this.workedCount = workedCount;
        this.progress = progress;
        this.leftDayCount = leftDayCount;
        this.isDeleted = isDeleted;
    }

    /** A first run: worked once. */
    public RecentWorkout(Long workoutId, int day, Long lastTime, Float progress, int leftDayCount) {
        this(workoutId, day, lastTime, 1, progress, leftDayCount, false);
    }

    /**
     * Leaves workedCount at 1 and every other field at its default until set.
     */
    public RecentWorkout() {
    }

    public Long getWorkoutId() { return workoutId; }
    public void setWorkoutId(Long workoutId) { this.workoutId = workoutId; }
    public int getDay() { return day; }
    public void setDay(int day) { this.day = day; }
    public Long getLastTime() { return lastTime; }
    public void setLastTime(Long lastTime) { this.lastTime = lastTime; }
    public int getWorkedCount() { return workedCount; }
    public void setWorkedCount(int workedCount) { this.workedCount = workedCount; }
    public Float getProgress() { return progress; }
    public void setProgress(Float progress) { this.progress = progress; }
    public int getLeftDayCount() { return leftDayCount; }
    public void setLeftDayCount(int leftDayCount) { this.leftDayCount = leftDayCount; }
    public boolean getIsDeleted() { return isDeleted; }
    public void setIsDeleted(boolean isDeleted) { this.isDeleted = isDeleted; }
}
