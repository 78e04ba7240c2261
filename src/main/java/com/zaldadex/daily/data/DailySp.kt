package com.zaldadex.daily.data

import com.zaldadex.daily.model.DailyCardConfig
import com.google.gson.reflect.TypeToken
import java.io.Serializable
import preference.PreferenceProperty
import gsonpreference.GsonPreferenceDelegate

object DailySp : PreferenceProperty(), Serializable {
    var dailyCardConfig: DailyCardConfig? by GsonPreferenceDelegate<DailyCardConfig?>(
        object : TypeToken<DailyCardConfig>() {}.type,
        null,
        "daily_card_config",
        false,
        true
    )

    /**
     * Saved with commit rather than apply and kept in memory, so a read right after a write sees
     * the new value.
     */
    var hasUnlockWeight: Boolean by booleanPref(
        key = "has_unlock_weight",
        commitByDefault = true,
        keepInMem = true
    )

    override val preferenceName: String
        get() = "daily_sp"
}
