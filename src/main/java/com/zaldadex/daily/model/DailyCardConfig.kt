/*
 * Holds a serializable pair of card settings, an ordered list of card ids and a map from card id
 * to an on/off flag, while the companion passes every card lookup to one shared
 * DailyCardConfigAdapter.
 */
package com.zaldadex.daily.model

import androidx.annotation.Keep
import dailyconfig.DailyCardConfigAdapter
import java.io.Serializable

@Keep
class DailyCardConfig : Serializable {
    var configList = mutableListOf<Int>()
    var cardStatusMap = hashMapOf<Int, Boolean>()
    companion object {
        // Declared as var, so assigning a new adapter changes what all five companion lookups
        // return from then on.
        var dailyCardConfigAdapter = DailyCardConfigAdapter()

        fun getCardTitleRes(cardId: Int): Int {
            return dailyCardConfigAdapter.getCardTitleRes(cardId)
        }

        fun getCardIconRes(cardId: Int): Int {
            return dailyCardConfigAdapter.getCardIconRes(cardId)
        }

        fun getDefaultCardOrder(): List<Int> {
            return dailyCardConfigAdapter.getDefaultCardOrder()
        }

        fun getDefaultCardStatusMap(): HashMap<Int, Boolean> {
            return dailyCardConfigAdapter.getDefaultCardStatusMap()
        }

        fun getCoreCardIds(): MutableList<Int> {
            return dailyCardConfigAdapter.getCoreCardIds()
        }
    }
}
