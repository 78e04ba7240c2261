/*
 * Wraps a read-only String-to-Int count map that every constructor call must supply.
 */
package coach.leap.fitness.home.workout.training.model

import androidx.annotation.Keep

@Keep
data class WorkoutCompleteCountData(
    var countMap: Map<String, Int>
)
