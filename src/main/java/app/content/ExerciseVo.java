package app.content;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExerciseVo implements Serializable {

    public int kind;
    public String title;
    public String subtitle;
    public String checkCode;
    public String summary;
    public String description;
    public boolean enabled;
    public int minCount;
    public int maxCount;
    public List<QueueItem> items;
    public int rank;
    public ParsedPayload range;
    public List<LabelOption> children = new ArrayList<>();
    public List<LabelOption> siblings = new ArrayList<>();

    public int sortOrder;
    public List<String> names;
    public List<Integer> groupIds;
    public List<Integer> tagIds;
    public List<Integer> ids;
    public String code;
    public List<Integer> selectedIds;
    public List<Integer> excludedIds;

    public boolean visible;
    public String idList;
    public double latitude;
    public double longitude;
    public double weight;

    // Catalogue fields (read by LocaleContentCache) and the fields the workout screens use.
    public int id;
    public String name;
    public String unit = "";
    public String image;
    public String imageUrl;
    public String thumbnail;
    public String category;
    public String videoUrl = "";
    public int interval;
    public boolean locked;
    public int duration;
    public List<QueueItem> queueItems = new ArrayList<>();
    public List<LabelOption> muscles = new ArrayList<>();
    public List<LabelOption> secondaryMuscles = new ArrayList<>();
    public List<Integer> relatedIds = new ArrayList<>();
    public List<Integer> otherIds = new ArrayList<>();
    public int restTime;
    public double met;
    public boolean hasMet;
    public double calories;
    public double caloriesPerKg;
    public List<String> tags = new ArrayList<>();
    // Calories FitnessHelper.calculateCalories counts: per second of a timed exercise, and per
    // repetition for the man (FeatureFlags on) and the woman.
    public double unitCalories;
    public double flaggedCalories;
    public double baseCalories;
    public String introduce = "";
    public String coachTips = "";
    public boolean twoSided;
    public boolean alternation;

    // The animation frames of the exercise, for the man and the woman pictures: (fileName, rate) each.
    public List<LabelOption> manImages;
    public List<LabelOption> reportImages;

    // Fields a loaded workout copies per exercise.
    public boolean hidden;
    public boolean repeatable;
    public int level;
    public int reps;
    public int sets;
    public double distance;
    public double speed;
    public List<Integer> muscleIds;
    public List<Integer> bodyIds;
    public List<Integer> typeIds;
    public List<Integer> equipmentIds;
    public List<Integer> targetIds;
    public List<LabelOption> labels;
    public List<LabelOption> altLabels;
    public ParsedPayload payload;

    /** "s": the exercise is done for a number of seconds, else for a number of repetitions. */
    public boolean isTimeBased() {
        return "s".equals(unit);
    }

    // The names the my-training and workout screens read these fields by.
    /** The unit ("s" for seconds), read as the exercise type. */
    public String getType() {
        return unit;
    }

    public int getActionId() {
        return id;
    }

    public String getIntroduction() {
        return introduce;
    }

    /** Done on each side in turn (the count is per side). */
    public boolean isUnilateral() {
        return isEachSide();
    }

    /** The exercises that go with this one (added to a plan together with it). */
    public List<Integer> getGroupActionList() {
        return relatedIds;
    }

    /** Done on each side in turn. */
    public boolean isEachSide() {
        return twoSided || alternation;
    }

    /** Fills the fields derived from the catalogue entry: the intro text from its items. */
    public void updateDerivedFields() {
        if (queueItems != null && !queueItems.isEmpty()) {
            StringBuilder text = new StringBuilder();
            for (QueueItem item : queueItems) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(item.title);
            }
            introduce = text.toString();
            if (TextUtils.isEmpty(description)) {
                description = introduce;
            }
        }
    }

    public boolean isCodeValid() {
        return (!TextUtils.isEmpty(checkCode)) && (TextUtils.equals(com.google.gson.internal.g_2.c("", ""), checkCode));
    }

    public void parseIds() {
        ids = new ArrayList<>();
        if (TextUtils.equals(com.google.gson.internal.g_2.c("", ""), idList)) {
            ids.add(-1);
        } else if (!TextUtils.isEmpty(idList)) {
            String[] arr = idList.split(com.google.gson.internal.g_2.c("", ""));
            if (arr != null && arr.length > 0) {
                for (String id : arr) {
                    if (!TextUtils.isEmpty(id) && TextUtils.isDigitsOnly(id)) {
                        int intId = Integer.parseInt(id);
                        ids.add(intId);
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(com.google.gson.internal.g_2.c("", ""));
        sb.append(kind);
        sb.append(title).append('\'');
        sb.append(com.google.gson.internal.g_2.c("", "")).append(subtitle).append('\'');
        sb.append(com.google.gson.internal.g_2.c("", "")).append(checkCode).append('\'');
        sb.append(com.google.gson.internal.g_2.c("", "")).append(summary).append('\'');
        sb.append(com.google.gson.internal.g_2.c("", "")).append(description).append('\'');
        sb.append(com.google.gson.internal.g_2.c("", "")).append(enabled);
        sb.append(com.google.gson.internal.g_2.c("", ""));
        sb.append(minCount);
        sb.append(maxCount);
        sb.append(items);
        sb.append('}');
        return sb.toString();
    }
}
