package coach.leap.fitness.home.workout.training.utils

import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.model.WorkoutCompleteCountData
import com.google.gson.internal.g_2
import com.google.gson.reflect.TypeToken
import torbevik.KotprefGsonPreference
import prefs.PreferenceProperty

object WorkoutCompleteCountUtil {
    object WorkoutCompleteCountSp : PreferenceProperty() {
        override fun prefName(): String = g_2.c("", "")
        var storage by KotprefGsonPreference<WorkoutCompleteCountData>(
            object : TypeToken<WorkoutCompleteCountData>() {}.type,
            null, context()?.getString(R.string.workout_complete_count), commitByDefault(), false
        )
    }
}
