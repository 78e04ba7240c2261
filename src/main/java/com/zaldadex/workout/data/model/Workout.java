package com.zaldadex.workout.data.model;

import java.util.Calendar;

/**
 * One finished (or quit) workout, a row of the WORKOUT table; the end time is the key. Times are
 * epoch milliseconds, exerciseTime and restTime seconds.
 */
public class Workout {
    private long workoutId;
    private int day;
    private long startTime;
    private long endTime;
    private long date;
    private int exerciseTime;
    private int restTime;
    private int curActionIndex;
    private int totalActionCount;
    private double calories;
    private long updateTime;
    private boolean isDeleted;

    public Workout(long workoutId, int day, long startTime, long endTime, long date, int exerciseTime,
                   int restTime, int curActionIndex, int totalActionCount, double calories,
                   long updateTime, boolean isDeleted) {
        this.workoutId = workoutId;
        this.day = day;
        this.startTime = startTime;
        this.endTime = endTime;
        this.date = date;
        this.exerciseTime = exerciseTime;
        this.restTime = restTime;
        this.curActionIndex = curActionIndex;
        this.totalActionCount = totalActionCount;
        this.calories = calories;
        this.updateTime = updateTime;
        this.isDeleted = isDeleted;
    }

    /** A new record; date is the start of the day it ended. */
    public Workout(long workoutId, int day, long startTime, long endTime, int exerciseTime,
                   int restTime, int curActionIndex, int totalActionCount, double calories) {
        // date comes from the end time: a workout from 23:30 to 00:10 counts on the day it ended.
        this(workoutId, day, startTime, endTime, startOfDay(endTime), exerciseTime, restTime,
                curActionIndex, totalActionCount, calories, System.currentTimeMillis(), false);
    }

    /**
     * All fields stay zero or false until set.
     */
    public Workout() {
    }

    private static long startOfDay(long time) {
        // Uses the device's default time zone, so date is local midnight and moves if the zone
        // changes.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // HOUR_OF_DAY, not HOUR, which would only clear the 12-hour part and keep the afternoon.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public long getWorkoutId() { return workoutId; }
    public void setWorkoutId(long workoutId) { this.workoutId = workoutId; }
    public int getDay() { return day; }
    public void setDay(int day) { this.day = day; }
    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public long getEndTime() { return endTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public long getDate() { return date; }
    public void setDate(long date) { this.date = date; }
    public int getExerciseTime() { return exerciseTime; }
    public void setExerciseTime(int exerciseTime) { this.exerciseTime = exerciseTime; }
    public int getRestTime() { return restTime; }
    public void setRestTime(int restTime) { this.restTime = restTime; }
    public int getCurActionIndex() { return curActionIndex; }
    public void setCurActionIndex(int curActionIndex) { this.curActionIndex = curActionIndex; }
    public int getTotalActionCount() { return totalActionCount; }
    public void setTotalActionCount(int totalActionCount) { this.totalActionCount = totalActionCount; }
    public double getCalories() { return calories; }
    public void setCalories(double calories) { this.calories = calories; }
    public long getUpdateTime() { return updateTime; }
    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }
    public boolean getIsDeleted() { return isDeleted; }
    public void setIsDeleted(boolean isDeleted) { this.isDeleted = isDeleted; }
}
