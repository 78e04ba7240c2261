/*
 * Holds a String-to-Int count map that callers must supply and can update in place.
 */
package coach.leap.fitness.home.workout.training.model

import androidx.annotation.Keep

@Keep
data class WorkoutOpenCountData(
    var countMap: MutableMap<String, Int>
)
