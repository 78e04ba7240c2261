package coach.leap.fitness.home.workout.training.helper

import android.content.Context
import prefs.PreferenceProperty

/**
 * The user's like or dislike of each exercise, shown and changed on the exercise screen's
 * toolbar: 0 neither, 1 liked, 2 disliked. Kept as "actionId:state" pairs.
 */
class LikeAndDislikeHelper {

    object LikeSp : PreferenceProperty() {
        var likeStates by stringPref("")
    }

    companion object {
        private fun readStates(): MutableMap<Int, Int> {
            val states = mutableMapOf<Int, Int>()
            // "12:1,30:2" gives {12=1, 30=2}; an empty string splits into one empty entry, which
            // is skipped.
            for (pair in LikeSp.likeStates.split(",")) {
                val parts = pair.split(":")
                if (parts.size == 2) {
                    // An entry whose id or state is not a number is dropped; a repeated id keeps
                    // its last state.
                    val id = parts[0].toIntOrNull() ?: continue
                    states[id] = parts[1].toIntOrNull() ?: continue
                }
            }
            return states
        }

        private fun setState(actionId: Int, state: Int) {
            val states = readStates()
            // State 0 is never stored; a missing entry already reads as 0.
            if (state == 0) states.remove(actionId) else states[actionId] = state
            // The whole string is rewritten from the map, so dropped entries are gone after the
            // first change.
            LikeSp.likeStates = states.entries.joinToString(",") { "${it.key}:${it.value}" }
        }

        /** 0 neither, 1 liked, 2 disliked. */
        @JvmStatic
        fun getLikeState(actionId: Int): Int = readStates()[actionId] ?: 0

        /** Likes the exercise, or takes the like back when it is already liked. */
        @JvmStatic
        fun updateLike(context: Context, workoutId: Long, workoutDay: Int, day: Int, actionId: Int) {
            setState(actionId, if (getLikeState(actionId) == 1) 0 else 1)
        }

        /** Dislikes the exercise, or takes the dislike back when it is already disliked. */
        @JvmStatic
        fun updateDislike(context: Context, workoutId: Long, workoutDay: Int, day: Int, actionId: Int) {
            setState(actionId, if (getLikeState(actionId) == 2) 0 else 2)
        }
    }
}
