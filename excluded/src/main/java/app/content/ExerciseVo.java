package app.content;

import android.text.TextUtils;

import calendar.CalendarUtils;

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
        CalendarUtils.appendInt(sb, kind, "", "");
        sb.append(title).append('\'');
        sb.append(com.google.gson.internal.g_2.c("", "")).append(subtitle).append('\'');
        sb.append(com.google.gson.internal.g_2.c("", "")).append(checkCode).append('\'');
        sb.append(com.google.gson.internal.g_2.c("", "")).append(summary).append('\'');
        sb.append(com.google.gson.internal.g_2.c("", "")).append(description).append('\'');
        sb.append(com.google.gson.internal.g_2.c("", "")).append(enabled);
        sb.append(com.google.gson.internal.g_2.c("", ""));
        CalendarUtils.appendInt(sb, minCount, "", "");
        CalendarUtils.appendInt(sb, maxCount, "", "");
        sb.append(items);
        sb.append('}');
        return sb.toString();
    }
}
