/*
 * Compares two workouts by endTime, passing the second workout's value to compareLongs first.
 */
package app.util2

import app.sorting.compareLongs
import com.zaldadex.workout.data.model.Workout

class EndTimeComparator<T> : Comparator<Workout> {
    override fun compare(o1: Workout?, o2: Workout?): Int {
        return compareLongs(o2!!.endTime, o1!!.endTime)
    }
}
