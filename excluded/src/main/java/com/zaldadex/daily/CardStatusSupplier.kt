/*
 * Supplies the per-card Boolean status map from the stored config, or the default map when none is
 * stored, for use as a lazy initializer.
 */
package com.zaldadex.daily

import com.zaldadex.daily.data.DailySp
import com.zaldadex.daily.model.DailyCardConfig

object CardStatusSupplier : () -> HashMap<Int, Boolean> {
    override fun invoke(): HashMap<Int, Boolean> {
        val config = DailySp.getDailyCardConfig2()
        val map = config?.cardStatusMap ?: DailyCardConfig.defaultStatusMap()
        return map
    }
}
