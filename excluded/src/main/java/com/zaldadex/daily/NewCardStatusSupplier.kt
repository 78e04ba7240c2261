/*
 * Supplies the per-card Boolean status map to edit, from the stored config or the default map, for
 * use as a lazy initializer.
 */
package com.zaldadex.daily

import com.zaldadex.daily.data.DailySp
import com.zaldadex.daily.model.DailyCardConfig

object NewCardStatusSupplier : () -> HashMap<Int, Boolean> {
    override fun invoke(): HashMap<Int, Boolean> {
        val config = DailySp.getDailyCardConfig2()
        val map = config?.cardStatusMap ?: DailyCardConfig.defaultStatusMap()
        return map
    }
}
