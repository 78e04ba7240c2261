package com.zaldadex.daily.data

import com.zaldadex.daily.model.DailyCardConfig
import com.google.gson.reflect.TypeToken
import java.io.Serializable
import prefs.PreferenceProperty
import com.chibatching.kotpref.gsonpref.GsonNullablePref

object DailySp : PreferenceProperty(), Serializable {
    var dailyCardConfig: DailyCardConfig? by GsonNullablePref<DailyCardConfig>(
        object : TypeToken<DailyCardConfig>() {}.type,
        null,
        "daily_card_config",
        false
    )

    /**
     * Saved with commit rather than apply, so a read right after a write sees the new value.
     */
    var hasUnlockWeight: Boolean by booleanPref(
        key = "has_unlock_weight",
        commitByDefault = true
    )

    override fun getPrefName(): String = "daily_sp"
}
