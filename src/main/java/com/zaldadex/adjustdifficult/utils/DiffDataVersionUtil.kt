package com.zaldadex.adjustdifficult.utils

import com.chibatching.kotpref.gsonpref.gsonNullablePref
import prefs.PreferenceProperty

/** Versions of the adjusted-difficulty day data, per workout type. */
class DiffDataVersionUtil {

    /** The stored versions (synced with the cloud backup). */
    object DiffDataVersionSp : PreferenceProperty() {
        var diffDataVersionMap by gsonNullablePref<DiffDataVersionMap>()
    }

    companion object {
        /** Records the version of a workout type's adjusted day data, and whether it must be fetched again. */
        @JvmStatic
        fun setVersion(workoutType: Int, version: Int, needUpdate: Boolean) {
            // With nothing stored yet, a new map is started.
            val versions = DiffDataVersionSp.diffDataVersionMap?.map ?: mutableMapOf()
            // One entry per workout type: a later call replaces it.
            versions[workoutType] = DiffDataVersion(workoutType, version, needUpdate, System.currentTimeMillis())
            // A new wrapper is assigned so the pref stores the changed map.
            DiffDataVersionSp.diffDataVersionMap = DiffDataVersionMap(versions)
        }
    }
}
