package app.action;

import android.content.Context;

import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.vo.DayVo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.workout.config.WorkoutDayCache;
import parser.DayParser;
import parser.DefaultDayParser;
import parser.RuleDayParser;

/**
 * The workout helper: one singleton (also imported as actions./ai./loader./action./helper.ActionLoader and WorkoutHelper).
 * Reads the day lists of the built-in workouts.
 */
public class ActionLoader {
    public static final ActionLoader instance = new ActionLoader();

    /** When set, odd exercise counts are rounded up to the next even one. */
    public boolean enableOddRest;

    public static ActionLoader getInstance() {
        return instance;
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
