/*
 * Loads the saved card order from DailySp, or a mutable copy of the default order, to serve as the
 * baseline for comparison.
 */
package com.zaldadex.daily

import com.zaldadex.daily.data.DailySp
import com.zaldadex.daily.model.DailyCardConfig

object SettingListFallbackSupplier : () -> MutableList<Int> {
    override fun invoke(): MutableList<Int> {
        val config = DailySp.dailyCardConfig
        val list = config?.configList ?: DailyCardConfig.getDefaultCardOrder().toMutableList()
        return list
    }
}
