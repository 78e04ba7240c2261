package com.zaldadex.adjustdifficult.utils

import com.chibatching.kotpref.gsonpref.gsonNullablePref
import prefs.PreferenceProperty

/** Versions of the adjusted-difficulty day data, per workout type. */
class DiffDataVersionUtil {

    /** The stored versions (synced with the cloud backup). */
    object DiffDataVersionSp : PreferenceProperty() {
        var diffDataVersionMap by gsonNullablePref<DiffDataVersionMap>()
    }
}
