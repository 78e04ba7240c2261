/*
 * Serializable record of one workout's data: id, texts, images, lock types, level, counters, links
 * and a list of workout list ids. Defaults come first from the field initializers and then from
 * the constructor. The title, level-text and duration accessors read and write name, levelString
 * and minute; duration is held as whole minutes but exposed in seconds. toString prints a
 * WorkoutData{...} summary built from the fields plus several fixed entries.
 */
package workout;

import com.cylalor.explore.module.DetailLink;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.explore.ExploreItemBase;

public class ExerciseTitleItem implements Serializable {
    public String content;
    public String coverImage;
    public DetailLink detailLink;
    public int iapLockType;
    public String icon;
    public int[] iconBgColor;
    public String levelString;
    public String name;
    public String shortContent;
    public List<Integer> sportsDataList;
    public String thumbnail;
    public ExploreItemBase tag;
    public int videoLockType;
    public long workoutId;
    public int day = 0;
    public int times = 0;
    public int minute = 0;
    public int partId = -1;
    public int categoryId = -1;
    public int levelType = 0;
    /**
     * This starts as an empty list, so a new item prints workoutListIds=[] rather than null.
     */
    public List<Long> workoutListIds = new ArrayList();
    /** The user's progress through the workout and its state, as the instruction screens set them. */
    public int progress;
    public int status;

    // The names the zaldadex instruction screens give these fields (they call this class WorkoutData).
    public String getTitle() {
        return name;
    }

    public void setTitle(String title) {
        this.name = title;
    }

    public String getLevelText() {
        return levelString;
    }

    public void setLevelText(String levelText) {
        this.levelString = levelText;
    }

    /** The length in seconds (minute holds whole minutes). */
    public int getDuration() {
        // Converts whole minutes to seconds: minute 3 gives 180.
        return minute * 60;
    }

    public void setDuration(int seconds) {
        // Integer division drops the remainder: 150 seconds stores minute 2, so getDuration then
        // returns 120, and -90 stores -1.
        this.minute = seconds / 60;
    }

    public ExerciseTitleItem() {
        // This runs after the field initializers, so a new item has videoLockType 1, iapLockType 0
        // and an empty levelString; getLevelText therefore returns an empty string, not null.
        this.videoLockType = 1;
        this.iapLockType = 0;
        this.levelString = "";
        this.levelType = 0;
    }

    public String toString() {
        StringBuilder sb = android.support.v4.media.c_2.a("WorkoutData{id=");
        sb.append(this.workoutId);
        sb.append(", day=");
        sb.append(this.day);
        sb.append(", icon='");
        sb.append(this.icon);
        sb.append('\'');
        sb.append(", iconbgColor=");
        // Arrays.toString prints the array's elements, or null when the array is unset.
        sb.append(Arrays.toString(this.iconBgColor));
        sb.append(", name='");
        sb.append(this.name);
        sb.append('\'');
        sb.append(", content='");
        sb.append(this.content);
        sb.append('\'');
        sb.append(", shortContent='");
        sb.append(this.shortContent);
        sb.append('\'');
        sb.append(", coverImage='");
        sb.append(this.coverImage);
        sb.append('\'');
        sb.append(", thumbnail='");
        sb.append(this.thumbnail);
        sb.append('\'');
        sb.append(", times=");
        sb.append(this.times);
        sb.append(", minute=");
        sb.append(this.minute);
        sb.append(", tag=");
        sb.append(this.tag);
        sb.append(", videoLockType=");
        sb.append(this.videoLockType);
        sb.append(", iapLockType=");
        sb.append(this.iapLockType);
        sb.append(", sportsDataList=");
        sb.append(this.sportsDataList);
        sb.append(", partid=");
        sb.append(this.partId);
        sb.append(", levelString='");
        sb.append(this.levelString);
        sb.append('\'');
        sb.append(", levelType=");
        sb.append(this.levelType);
        // fromPageInfo, progress, progressString and selected print fixed values (empty, -1,
        // empty, false) and read no field.
        sb.append(", fromPageInfo='");
        sb.append("");
        sb.append('\'');
        sb.append(", progress=");
        sb.append(-1);
        sb.append(", progressString='");
        sb.append("");
        sb.append('\'');
        sb.append(", selected=");
        sb.append(false);
        sb.append(", detailLink=");
        sb.append(this.detailLink);
        // gender likewise always prints 0.
        sb.append(", gender=");
        sb.append(0);
        sb.append(", categoryId=");
        sb.append(this.categoryId);
        sb.append(", workoutListIds=");
        sb.append(this.workoutListIds);
        sb.append(", recommendWorkoutIds=");
        // The cast picks append(Object), which writes null; an uncast null literal would be
        // ambiguous among the append overloads.
        sb.append((Object) null);
        sb.append('}');
        return sb.toString();
    }
}
