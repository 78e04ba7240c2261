package app.action;

import android.content.Context;

import com.cylalor.workouthelper.vo.ActionFrames;
import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.vo.DayVo;
import com.cylalor.workouthelper.vo.WorkoutVo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.content.ExerciseVo;
import app.content.LocaleContentCache;
import app.locale.Languages;
import app.workout.config.WorkoutDayCache;
import parser.DayParser;
import parser.DefaultDayParser;
import parser.RuleDayParser;

/**
 * The workout helper: one singleton (also imported as actions./ai./loader./action./helper.ActionLoader and WorkoutHelper).
 * Reads the day lists of the built-in workouts and the exercise catalogue.
 */
public class ActionLoader {
    public static final ActionLoader instance = new ActionLoader();

    /** When set, odd exercise counts are rounded up to the next even one. */
    public boolean enableOddRest;

    public static ActionLoader getInstance() {
        return instance;
    }

    /** Told when the exercises (and their frames) of a load are ready, or why the load failed. */
    public interface ActionLoadListener {
        void onLoaded(Map<Integer, ExerciseVo> exerciseVoMap, Map<Integer, ActionFrames> actionFramesMap);

        default void onError(String error) {
        }
    }

    /** Every exercise of the catalogue for the app language, or the English one when that language has none. */
    public Map<Integer, ExerciseVo> getAllExercises(Context context) {
        LocaleContentCache cache = LocaleContentCache.INSTANCE;
        Map<Integer, ExerciseVo> exercises = cache.getOrLoad(context, "", cache.currentLocaleTag(context));
        if (exercises == null || exercises.isEmpty()) {
            exercises = cache.getOrLoad(context, "", Languages.INSTANCE.getEnglish().getCode());
        }
        return exercises;
    }

    /**
     * One day of a workout with the catalogue entries of its exercises. A day out of range gives an empty list.
     * No frames are loaded here (the built-in workouts ship no pictures).
     */
    public WorkoutVo loadWorkoutVo(Context context, long workoutId, int day) {
        List<DayVo> days = getDays(context, workoutId);
        List<ActionListVo> actions = day >= 0 && day < days.size() ? days.get(day).dayList : new ArrayList<ActionListVo>();
        Map<Integer, ExerciseVo> allExercises = getAllExercises(context);
        Map<Integer, ExerciseVo> exercises = new HashMap<>();
        for (ActionListVo action : actions) {
            ExerciseVo exercise = allExercises.get(action.actionId);
            if (exercise != null) {
                exercises.put(action.actionId, exercise);
            }
        }
        return new WorkoutVo(workoutId, actions, new HashMap<Integer, ActionFrames>(), exercises);
    }

    /** The days of a workout, from the day list registered for its id. */
    public List<DayVo> getDays(Context context, long workoutId) {
        return WorkoutDayCache.loadDays(context, workoutId, false);
    }

    /**
     * Parses a day list: [{"name", "exercise":[{"actionId","time","unit"?,"rest"?}], "rule"?:{"type","value"}}].
     * With ignoreRule every day is taken as listed.
     */
    public static ArrayList<DayVo> parseDays(String json, boolean ignoreRule) throws JSONException {
        ArrayList<DayVo> days = new ArrayList<>();
        JSONArray dayArray = new JSONArray(json);
        boolean enableOddRest = getInstance().enableOddRest;
        for (int i = 0; i < dayArray.length(); i++) {
            JSONObject dayJson = dayArray.getJSONObject(i);
            DayVo dayVo = new DayVo();
            dayVo.name = dayJson.getString("name");
            JSONArray exerciseArray = dayJson.getJSONArray("exercise");

            DayParser parser = null;
            if (!ignoreRule && dayJson.has("rule")) {
                try {
                    JSONObject ruleJson = dayJson.getJSONObject("rule");
                    if (ruleJson.getInt("type") == 1) {
                        parser = new RuleDayParser(ruleJson.getInt("value"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (parser == null) {
                parser = new DefaultDayParser();
            }

            ArrayList<ActionListVo> actions = new ArrayList<>();
            for (int j = 0; j < exerciseArray.length(); j++) {
                JSONObject exerciseJson = exerciseArray.getJSONObject(j);
                ActionListVo action = new ActionListVo();
                action.srcActionId = action.actionId = exerciseJson.getInt("actionId");
                action.time = exerciseJson.getInt("time");
                if (exerciseJson.has("unit")) {
                    action.unit = exerciseJson.getString("unit");
                }
                if (exerciseJson.has("rest")) {
                    action.rest = exerciseJson.getInt("rest");
                }
                if (enableOddRest && action.time % 2 == 1) {
                    action.time = action.time + 1;
                }
                actions.add(action);
            }
            dayVo.dayList = parser.parse(actions);
            days.add(dayVo);
        }
        return days;
    }
}
