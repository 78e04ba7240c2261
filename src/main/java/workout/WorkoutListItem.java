/*
 * Serializable workout list holding identity, texts, images, a formPageInfo string and the
 * workouts it contains as ExerciseTitleItem objects. The constructor sets workoutListId to -1, an
 * empty workout list and an empty formPageInfo. toString prints a WorkoutListData{...} summary
 * from these fields.
 */
package workout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WorkoutListItem implements Serializable {
    public String content;
    public String coverImage;
    public String formPageInfo;
    public String icon;
    public String name;
    public String shortContent;
    public List<ExerciseTitleItem> workoutDataList;
    public long workoutListId;

    public WorkoutListItem() {
        this.workoutListId = -1;
        this.workoutDataList = new ArrayList();
        this.formPageInfo = "";
    }

    public String toString() {
        StringBuilder sb = android.support.v4.media.c_2.a("WorkoutListData{id=");
        sb.append(this.workoutListId);
        sb.append(", name='");
        sb.append(this.name);
        sb.append('\'');
        sb.append(", content='");
        sb.append(this.content);
        sb.append('\'');
        sb.append(", shortContent='");
        sb.append(this.shortContent);
        sb.append('\'');
        sb.append(", icon='");
        sb.append(this.icon);
        sb.append('\'');
        sb.append(", coverImage='");
        sb.append(this.coverImage);
        sb.append('\'');
        sb.append(", tag=");
        // tag always prints null; the cast selects append(Object) among the overloads.
        sb.append((Object) null);
        sb.append(", workoutDataList=");
        // For the ArrayList set in the constructor, each contained item prints through its own
        // WorkoutData{...} toString, so output grows with the list.
        sb.append(this.workoutDataList);
        sb.append(", formPageInfo='");
        sb.append(this.formPageInfo);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
