/*
 * Answers workout statistics queries through a static greenDAO session, skipping rows flagged as
 * deleted. Simple queries list recent workouts and workouts in a time range, fetch the first and
 * latest workout and count workouts, while queryWorkoutsInfo aggregates count, time and calories
 * for one range. The three paging methods walk backwards week by week, from today or from the week
 * before the last one loaded, down to the week of the earliest data. They build one entry per
 * qualifying week until a limit is reached.
 */
package app.workout.stats;

import android.database.Cursor;

import app.data.range.FloatSampler;
import app.db.migration.WorkoutDaoSession;
import app.util3.ArgChecks;

import kotlin.collections.CollectionsKt;

import com.zaldadex.workout.data.model.RecentWorkout;
import com.zaldadex.workout.data.model.WeekCaloriesInfo;
import com.zaldadex.workout.data.model.WeekWorkoutsInfo;
import com.zaldadex.workout.data.model.Workout;
import com.zaldadex.workout.data.model.WorkoutsInfo;
import com.zaldadex.workout.db.RecentWorkoutDao;
import com.zaldadex.workout.db.WorkoutDao;

import org.greenrobot.greendao.AbstractDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import period.DayRange;

import org.greenrobot.greendao.database.StandardDatabase;

public class RecentWorkoutRepository {

    /**
     * Shared by every method; when null, most methods return empty results, but getFirstWorkout
     * and getLatestWorkout read it unchecked, so those and the paging methods need it set.
     */
    public static WorkoutDaoSession daoSession;

    public static List<RecentWorkout> getRecentWorkouts() {
        if (daoSession == null) {
            return new ArrayList<>();
        }
        QueryBuilder<RecentWorkout> builder = daoSession.recentWorkoutDao.queryBuilder();
        // Filters out deleted rows; the list is ordered by LastTime, newest first.
        builder.where(RecentWorkoutDao.Properties.IsDeleted.eq(false));
        builder.orderDesc(RecentWorkoutDao.Properties.LastTime);
        return builder.list();
    }

    public static List<Workout> getWorkoutsBetween(long start, long end) {
        if (daoSession == null) {
            return new ArrayList<>();
        }
        QueryBuilder<Workout> builder = daoSession.workoutDao.queryBuilder();
        builder.where(WorkoutDao.Properties.IsDeleted.eq(false));
        builder.orderDesc(WorkoutDao.Properties.EndTime);
        // greenDAO joins several where calls with AND; BETWEEN binds start and end as parameters
        // and includes both ends, matching the >= and <= bounds in queryWorkoutsInfo.
        builder.where(new WhereCondition.PropertyCondition(WorkoutDao.Properties.EndTime, " BETWEEN ? AND ?", new Object[]{start, end}));
        return builder.list();
    }

    /**
     * Returns a WorkoutsInfo left at its defaults when there is no session or the query fails;
     * start and end times are recorded only when a row is read.
     */
    public static WorkoutsInfo queryWorkoutsInfo(long start, long end) {
        if (daoSession == null) {
            return new WorkoutsInfo();
        }
        WorkoutsInfo info = new WorkoutsInfo();
        try (Cursor cursor = ((StandardDatabase) daoSession.getDatabase()).rawQuery(
                "select count(*) as nums ," +
                        "sum(" + WorkoutDao.Properties.ExerciseTime.columnName + ") " +
                        "as during," +
                        "sum(" + WorkoutDao.Properties.RestTime.columnName + ") " +
                        "as rest ," +
                        "sum(" + WorkoutDao.Properties.Calories.columnName + ") " +
                        "as calories from WORKOUT where " +
                        WorkoutDao.Properties.IsDeleted.columnName + " = 0 and " +
                        WorkoutDao.Properties.EndTime.columnName + " >= " + start +
                        " and " +
                        WorkoutDao.Properties.EndTime.columnName + " <= " + end +
                        " ORDER BY " + WorkoutDao.Properties.EndTime.columnName + " DESC",
                null)) {
            // An aggregate query without GROUP BY yields a single row, so only that first row is
            // read.
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                int count = cursor.getInt(cursor.getColumnIndex("nums"));
                int during = cursor.getInt(cursor.getColumnIndex("during"));
                int rest = cursor.getInt(cursor.getColumnIndex("rest"));
                double calories = cursor.getDouble(cursor.getColumnIndex("calories"));
                info.setCount(count);
                // Time is exercise plus rest; for example, 1200 and 300 give 1500.
                info.setTime(during + rest);
                info.setCalories(calories);
                info.setStartTime(start);
                info.setEndTime(end);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    public static Workout getFirstWorkout() {
        QueryBuilder<Workout> builder = daoSession.workoutDao.queryBuilder();
        builder.where(WorkoutDao.Properties.IsDeleted.eq(false));
        // Earliest by end time, limited to one row; null when there are no workouts.
        builder.orderAsc(WorkoutDao.Properties.EndTime);
        builder.limit(1);
        List<Workout> list = builder.list();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    public static Workout getLatestWorkout() {
        QueryBuilder<Workout> builder = daoSession.workoutDao.queryBuilder();
        builder.where(WorkoutDao.Properties.IsDeleted.eq(false));
        // Same query in descending end-time order, so this yields the workout that ended last.
        builder.orderDesc(WorkoutDao.Properties.EndTime);
        builder.limit(1);
        List<Workout> list = builder.list();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Counts the workouts that are not deleted.
     */
    public static long getWorkoutCount() {
        if (daoSession == null) {
            return 0;
        }
        AbstractDao workoutDao = daoSession.workoutDao;
        QueryBuilder builder = workoutDao.queryBuilder();
        builder.where(WorkoutDao.Properties.IsDeleted.eq(false));
        // buildCount runs a COUNT over the filtered rows instead of loading them.
        return builder.buildCount().count();
    }

    /**
     * Builds up to count week summaries, newest first, for paging; weeks with no workouts are
     * skipped but still stepped over.
     */
    public static List<WeekWorkoutsInfo> getWorkoutsByWeek(WeekWorkoutsInfo lastLoadedWeek, int count) {
        long time;
        if (lastLoadedWeek == null) {
            // The first page starts at today's day start; later pages resume from
            // ArgChecks.endOfWeekBefore applied to the last loaded week's end time.
            time =  ArgChecks.startOfDay(System.currentTimeMillis());
        } else {
            time = ArgChecks.endOfWeekBefore(lastLoadedWeek.getWorkoutsInfo().getEndTime(),1);
        }
        List<WeekWorkoutsInfo> weekLists = new ArrayList<>();
        Workout firstWorkout = getFirstWorkout();
        if (firstWorkout == null) {
            // Without any workout there is nothing to page through.
            return weekLists;
        }
        // The walk stops at the week holding the first workout's start time, although
        // getFirstWorkout picks that workout by end time.
        long startWeek = ArgChecks.startOfWeek(firstWorkout.getStartTime());
        long currentWeek = ArgChecks.startOfWeek(time);

        WeekWorkoutsInfo previousInfo = null;
        while (currentWeek >= startWeek) {
            long weekEnd = ArgChecks.endOfWeek(currentWeek);
            WorkoutsInfo workoutsInfo =
                    queryWorkoutsInfo(currentWeek, weekEnd);
            if (workoutsInfo.getCount() > 0) {
                long currentMonth = ArgChecks.startOfMonth(currentWeek);
                long monthTime = 0;
                // The month to compare with is the previous entry's, or for the first entry of a
                // later page the last loaded week's; on the first page it stays 0.
                if (previousInfo == null) {
                    if (lastLoadedWeek != null) {
                        monthTime = lastLoadedWeek.getMonthStartTime();
                    }
                } else {
                    monthTime = previousInfo.getMonthStartTime();
                }
                List<WorkoutsInfo> infoList = getDayInfosOfMonth(currentWeek);

                // Only the newest week of each month gets the short month label, and later weeks
                // of that month get an empty string; for example, weeks in March, March and
                // February label the first and third.
                if (currentMonth != monthTime) {
                    previousInfo =
                            new WeekWorkoutsInfo(currentMonth, ArgChecks.formatDateShort(currentMonth),
                                    workoutsInfo,
                                    new ArrayList<>(), infoList);
                } else {
                    previousInfo =
                            new WeekWorkoutsInfo(currentMonth, "", workoutsInfo,
                                    new ArrayList<>(),
                                    infoList);
                }

                weekLists.add(previousInfo);

                // Compared with ==, so a count of 0 or less never matches and the walk runs down
                // to startWeek.
                if (weekLists.size() == count) {
                    break;
                }
            }
            // Each step moves back one week, whether or not that week had workouts.
            currentWeek = ArgChecks.startOfWeekBefore(currentWeek,1);
        }
        return weekLists;
    }

    /**
     * Like getWorkoutsByWeek, but each entry carries the week's workout list, and the page ends
     * once the running number of workouts reaches expectedWorkoutCount.
     */
    public static List<WeekWorkoutsInfo> getWeekWorkoutsWithDetails(
            WeekWorkoutsInfo lasLoadedWeekInfo, int expectedWorkoutCount) {
        long time;
        if (lasLoadedWeekInfo == null) {
            time =  ArgChecks.startOfDay(System.currentTimeMillis());
        } else {
            time = ArgChecks.endOfWeekBefore(lasLoadedWeekInfo.getWorkoutsInfo().getEndTime(),1);
        }

        List<WeekWorkoutsInfo> weekLists = new ArrayList<>();
        Workout firstWorkout = getFirstWorkout();
        if (firstWorkout == null) {
            return weekLists;
        }
        long startWeek = ArgChecks.startOfWeek(firstWorkout.getStartTime());
        long currentWeek = ArgChecks.startOfWeek(time);
        WeekWorkoutsInfo previousInfo = null;
        int number = 0;
        while (currentWeek >= startWeek) {
            long weekEnd = ArgChecks.endOfWeek(currentWeek);
            WorkoutsInfo workoutsInfo =
                    queryWorkoutsInfo(currentWeek, weekEnd);
            if (workoutsInfo.getCount() > 0) {
                long currentMonth = ArgChecks.startOfMonth(currentWeek);

                long monthTime = 0;
                if (previousInfo == null) {
                    if (lasLoadedWeekInfo != null) {
                        monthTime = lasLoadedWeekInfo.getMonthStartTime();
                    }
                } else {
                    monthTime = previousInfo.getMonthStartTime();
                }
                // The info's start and end are set here because they stay unset only when count is
                // 0, so this fetches exactly the week's range.
                List<Workout> workoutList = getWorkoutsBetween(workoutsInfo.getStartTime(),
                        workoutsInfo.getEndTime());

                if (currentMonth != monthTime) {
                    previousInfo =
                            new WeekWorkoutsInfo(currentMonth, ArgChecks.formatDateShort(currentMonth),
                                    workoutsInfo,
                                    workoutList);
                } else {
                    previousInfo =
                            new WeekWorkoutsInfo(currentMonth, "", workoutsInfo,
                                    workoutList);
                }
                weekLists.add(previousInfo);
                number += workoutList.size();
                // Whole weeks are kept, so the total may pass the target: with a target of 10 and
                // weeks of 4, 5 and 3 workouts, the totals are 4, 9 and 12 and the page ends after
                // the third week.
                if (number >= expectedWorkoutCount) {
                    break;
                }
            }
            currentWeek = ArgChecks.startOfWeekBefore(currentWeek,1);
        }
        return weekLists;
    }

    /**
     * Week summaries that count a week when it has workouts or its sampled values add up above
     * zero; paging and month labels work as in getWorkoutsByWeek.
     */
    public static List<WeekCaloriesInfo> getCaloriesByWeek(WeekCaloriesInfo lastLoadedWeek, int count, FloatSampler sampler){
        long time;
        if (lastLoadedWeek == null) {
            time =  ArgChecks.startOfDay(System.currentTimeMillis());
        } else {
            time = ArgChecks.endOfWeekBefore(lastLoadedWeek.getWorkoutsInfo().getEndTime(),1);
        }
        Workout firstWorkout = getFirstWorkout();
        // A firstSleep at or below 0 is treated as absent in the checks below.
        long firstSleep = sampler.getInterval();
        if (firstWorkout == null && firstSleep <= 0) {
            return new ArrayList<>();
        }

        // The walk reaches back to the earlier of the first workout's start and firstSleep; for
        // example, a start of 1000 and a firstSleep of 500 give the week of 500, while a
        // firstSleep of 0 gives the week of 1000.
        long startWeek = firstWorkout == null ? ArgChecks.startOfWeek(firstSleep) :
                ((firstSleep <= 0 || firstWorkout.getStartTime()<= firstSleep )?
                ArgChecks.startOfWeek(firstWorkout.getStartTime()) : ArgChecks.startOfWeek(firstSleep));
        List<WeekCaloriesInfo> weekLists = new ArrayList<>();
        long currentWeek = ArgChecks.startOfWeek(time);
        WeekCaloriesInfo previousInfo = null;
        while (currentWeek >= startWeek) {
            long weekEnd = ArgChecks.endOfWeek(currentWeek);
            WorkoutsInfo workoutsInfo = queryWorkoutsInfo(currentWeek , weekEnd);

            List<Float> steps = sampler.getValuesBetween(currentWeek, weekEnd);
            // A week with no workouts still qualifies when its sampled values sum above zero.
            if (workoutsInfo.getCount()>0 || CollectionsKt.sumOfFloat(steps)>0){
                long currentMonth = ArgChecks.startOfMonth(currentWeek);

                long monthTime = 0;
                if (previousInfo == null) {
                    if (lastLoadedWeek != null) {
                        monthTime = lastLoadedWeek.getMonthStartTime();
                    }
                } else {
                    monthTime = previousInfo.getMonthStartTime();
                }
                List<WorkoutsInfo> infoList = getDayInfosOfMonth(currentWeek);
                // Passed as an empty list; nothing in this method fills it.
                List<WorkoutsInfo> sleepInfo = new ArrayList<>();

                if (currentMonth != monthTime) {
                    previousInfo =
                            new WeekCaloriesInfo(currentMonth, ArgChecks.formatDateShort(currentMonth),
                                    workoutsInfo,
                                    sleepInfo, infoList);
                } else {
                    previousInfo =
                            new WeekCaloriesInfo(currentMonth, "", workoutsInfo,
                                    sleepInfo,
                                    infoList);
                }
                // Sampled values are attached only when some exist for the week.
                if (steps != null && !steps.isEmpty()){
                    previousInfo.setDayStepsInfo(steps);
                }
                weekLists.add(previousInfo);

                if (weekLists.size() == count) {
                    break;
                }
            }
            currentWeek = ArgChecks.startOfWeekBefore(currentWeek,1);
        }
        return weekLists;
    }

    /**
     * Runs the same aggregate as queryWorkoutsInfo once per DayRange from ArgChecks.getWeekRanges
     * and adds one WorkoutsInfo per range, in order.
     */
    public static List<WorkoutsInfo> getDayInfosOfMonth(long startTime) {
        DayRange[] weeks = ArgChecks.getWeekRanges(startTime);
        List<WorkoutsInfo> dayInfos = new ArrayList<>();
        for (DayRange timer : weeks) {
            WorkoutsInfo info = null;
            long start = timer.getStart();
            long end = timer.getEnd();
            if (daoSession == null) {
                // Without a session each range still gets an empty WorkoutsInfo, so the list
                // length always matches the number of ranges.
                info = new WorkoutsInfo();
            } else {
                info = new WorkoutsInfo();
                try (Cursor cursor = ((StandardDatabase) daoSession.getDatabase()).rawQuery(
                        "select count(*) as nums ," +
                                "sum(" + WorkoutDao.Properties.ExerciseTime.columnName + ") " +
                                "as during," +
                                "sum(" + WorkoutDao.Properties.RestTime.columnName + ") " +
                                "as rest ," +
                                "sum(" + WorkoutDao.Properties.Calories.columnName + ") " +
                                "as calories from WORKOUT where " +
                                WorkoutDao.Properties.IsDeleted.columnName + " = 0 and " +
                                WorkoutDao.Properties.EndTime.columnName + " >= " + start +
                                " and " +
                                WorkoutDao.Properties.EndTime.columnName + " <= " + end +
                                " ORDER BY " + WorkoutDao.Properties.EndTime.columnName + " DESC",
                        null)) {
                    if (cursor.getCount() != 0) {
                        cursor.moveToFirst();
                        int count = cursor.getInt(cursor.getColumnIndex("nums"));
                        int during = cursor.getInt(cursor.getColumnIndex("during"));
                        int rest = cursor.getInt(cursor.getColumnIndex("rest"));
                        double calories = cursor.getDouble(cursor.getColumnIndex("calories"));
                        info.setCount(count);
                        info.setTime(during + rest);
                        info.setCalories(calories);
                        info.setStartTime(start);
                        info.setEndTime(end);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            dayInfos.add(info);
        }
        return dayInfos;
    }

}
