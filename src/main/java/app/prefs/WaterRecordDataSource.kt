package app.prefs

import com.zaldadex.workout.waterplan.data.WaterRecord

/**
 * Source of water records; times are passed as Long values.
 */
interface WaterRecordDataSource {
    fun queryRecords(startTime: Long, endTime: Long): List<WaterRecord>

    fun loadRecords(): List<WaterRecord>

    fun loadRecordHistory(): List<WaterRecord>

    fun insert(record: WaterRecord): Long

    fun update(record: WaterRecord)

    fun getAll(): List<WaterRecord>
}
