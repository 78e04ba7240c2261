/*
 * Keeps level-start state in its own preference file as one nullable LevelStartData value, and
 * defines integer codes for not started and started.
 */
package coach.leap.fitness.home.workout.training.helper

import androidx.annotation.Keep
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.model.LevelStartData
import com.google.gson.internal.g_2
import preference.PreferenceProperty

@Keep
class LevelStartHelper {

    companion object {
        const val UNSTART: Int = 0
        const val START: Int = 1
    }

    object LevelStartSp : PreferenceProperty() {
        /**
         * Computed once, when the object is first used, by g_2.c from the two string arguments;
         * prefName returns this cached value on every read.
         */
        private val spName: String = g_2.c("LWVFZQtfRXQUckFfKGEDYQ==", "0ahRFM6a")

        override val prefName: String get() = spName

        // Stored as JSON under the key from R.string.level_start_status
        var levelStartStatusMap: LevelStartData? by jsonPref<LevelStartData>(
            null, R.string.level_start_status
        )
    }

}
