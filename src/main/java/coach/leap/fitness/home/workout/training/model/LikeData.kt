/*
 * Holds one Int-to-Int map, empty by default, which callers fill in place.
 */
package coach.leap.fitness.home.workout.training.model

import androidx.annotation.Keep

@Keep
data class LikeData(
    var likeMap: HashMap<Int, Int> = HashMap()
)
