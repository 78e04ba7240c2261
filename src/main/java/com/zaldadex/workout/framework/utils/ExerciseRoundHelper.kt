/*
 * Remembers which round a user reached for each workout day, in a Kotpref store that serialises
 * one `ExerciseRoundData` with Gson. `saveRound` and `getRound` must build the same "id_day" key.
 * Each save reads the whole stored object, changes one entry and writes it all back. A missing
 * store or entry reads as round 1.
 */
package com.zaldadex.workout.framework.utils

import androidx.annotation.Keep
import coach.leap.fitness.home.workout.training.R
import com.chibatching.kotpref.KotprefModel
import com.chibatching.kotpref.gsonpref.gsonNullablePref
import com.zaldadex.workout.framework.model.ExerciseRoundData
import com.zaldadex.workout.framework.model.ExerciseRoundItemData

@Keep
class ExerciseRoundHelper {
    companion object {
        fun saveRound(workoutId: Long, workoutDay: Int, round: Int) {
            // Starts from an empty object on first use, so the first save creates the store.
            val roundData = ExerciseRoundSp.data ?: ExerciseRoundData()
            val item = ExerciseRoundItemData(
                workoutId,
                workoutDay,
                round,
                System.currentTimeMillis()
            )

            // For workout 12 on day 3 the key is "12_3". A later save for the same pair replaces
            // the entry and its timestamp.
            roundData.roundMap["${workoutId}_$workoutDay"] = item
            // The whole object is reassigned, because changing the map alone would not write it
            // back to preferences.
            ExerciseRoundSp.data = roundData
        }

        fun getRound(workoutId: Long, workoutDay: Int): Int {
            // Round 1 is the default, both when nothing has been saved yet and below when this key
            // is missing.
            val roundData = ExerciseRoundSp.data ?: return 1

            val key = "${workoutId}_${workoutDay}"

            return roundData.roundMap[key]?.round ?: 1
        }
    }

    object ExerciseRoundSp : KotprefModel() {

        override val kotprefName: String
            get() = "exercise_round"

        var data: ExerciseRoundData?
                by gsonNullablePref(key = R.string.round_data)

    }
}
