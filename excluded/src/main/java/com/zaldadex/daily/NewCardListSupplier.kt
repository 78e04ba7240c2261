/*
 * Supplies the card order to edit, from the stored config or the default list, for use as a lazy
 * initializer.
 */
package com.zaldadex.daily

import com.zaldadex.daily.data.DailySp
import com.zaldadex.daily.model.DailyCardConfig

object NewCardListSupplier : () -> MutableList<Int> {
    override fun invoke(): MutableList<Int> {
        val config = DailySp.getDailyCardConfig2()
        val list = config?.configList ?: DailyCardConfig.defaultCardList()
        // Put cards 4 and 5 at the front when card 4 is missing
        if (!list.contains(4)) {
            // Card 5 is added only when it is also absent: [2,3] becomes [4,5,2,3], but [5,1]
            // becomes [4,5,1].
            if (!list.contains(5)) {
                list.add(0, 5)
            }
            list.add(0, 4)
        }
        return list
    }
}
