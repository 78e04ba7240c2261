package app.workout;

import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.vo.DayVo;

import java.util.ArrayList;
import java.util.List;

import app.action.ActionLoader;
import app.workout.config.WorkoutDayCache;

/**
 * Puts a changed action list (after the dumbbell choice swapped exercises) into the loaded days of
 * a workout, so the loader gives that day with the new actions. A workout whose days are not
 * loaded, or a day out of range, is left alone.
 */
public final class ActionListUpdater {
    private ActionListUpdater() {
    }

    public static void update(ActionLoader loader, long workoutId, int day, List<ActionListVo> actions) {
        // Only days already in the cache change. Nothing is loaded here.
        ArrayList<DayVo> days = WorkoutDayCache.loadedDays.get(workoutId);
        if (days == null || day < 0 || day >= days.size()) {
            return;
        }
        // The list is stored as given, not copied, so later changes to actions show in the cached
        // day.
        days.get(day).dayList = actions;
    }
}
