/*
 * Loads the card order to be edited from DailySp, falling back to a mutable copy of the default
 * order.
 */
package com.zaldadex.daily

import com.zaldadex.daily.data.DailySp
import com.zaldadex.daily.model.DailyCardConfig

object SettingListSupplier : () -> MutableList<Int> {
    override fun invoke(): MutableList<Int> {
        val config = DailySp.dailyCardConfig
        val list = config?.configList ?: DailyCardConfig.getDefaultCardOrder().toMutableList()
        return list
    }
}
