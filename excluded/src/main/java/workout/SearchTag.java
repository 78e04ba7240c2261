/*
 * Serializable tag that may carry a workout list; hasWorkoutList tests it for null.
 */
package workout;

import java.io.Serializable;

public class SearchTag implements Serializable {
    public WorkoutListItem workoutList;

    public boolean hasWorkoutList() {
        return this.workoutList != null;
    }
}
