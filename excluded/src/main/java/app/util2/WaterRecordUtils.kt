/*
 * Static helpers that pick whichever SpInfo has the later update time and index water records by
 * their date.
 */
package app.util2

import com.zaldadex.workout.waterplan.data.WaterRecord
import spinfo.SpInfo

object WaterRecordUtils {

    interface Transformer {
        fun transform(method: String): String
    }

    @JvmField
    var transformer: Transformer? = null

    @JvmStatic
    fun pickLarger(a: SpInfo, b: SpInfo): SpInfo {
        // Ties, including both times being zero, keep a; b wins only when its time is strictly
        // newer.
        return if (a.updateTime == 0L && b.updateTime == 0L) {
            a
        } else if (b.updateTime > a.updateTime) {
            b
        } else {
            a
        }
    }

    @JvmStatic
    fun groupByDate(list: List<WaterRecord>): Map<Any, WaterRecord> {
        val map = LinkedHashMap<Any, WaterRecord>()
        for (record in list) {
            // A duplicate date keeps the last record but stays at its first-seen position in key
            // order.
            map[record.date] = record
        }
        return map
    }
}
