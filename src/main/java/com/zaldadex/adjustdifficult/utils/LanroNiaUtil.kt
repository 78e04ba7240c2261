package com.zaldadex.adjustdifficult.utils

import com.chibatching.kotpref.gsonpref.gsonNullablePref
import com.zaldadex.adjustdifficult.model.WorkoutDiffMap
import prefs.PreferenceProperty

/** Difficulty adjustment per workout. */
class LanroNiaUtil {

    /** The stored difficulty changes, keyed by workout type (synced with the cloud backup). */
    object LanroNiaSp : PreferenceProperty() {
        var workoutDiffMap by gsonNullablePref<WorkoutDiffMap>()
    }

    companion object {
        /** The difficulty change the user made to a workout; 0 when none. */
        @JvmStatic
        fun getLanroNia(workoutType: Long): Int =
            LanroNiaSp.workoutDiffMap?.diffMap?.get(workoutType)?.diff ?: 0
    }
}
