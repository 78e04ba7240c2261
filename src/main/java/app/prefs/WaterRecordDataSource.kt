/*
 * Declares what a store of WaterRecord rows must offer: a query by start and end time, today's and
 * latest records, insert, delete and a full list.
 */
package app.prefs

import com.zaldadex.workout.waterplan.data.WaterRecord

interface WaterRecordDataSource {
    fun queryRecords(startTime: Long, endTime: Long): List<WaterRecord>

    fun getTodayRecords(): List<WaterRecord>

    fun getLatestRecords(): List<WaterRecord>

    fun insertRecord(record: WaterRecord): Long

    fun deleteRecord(record: WaterRecord)

    fun getAll(): List<WaterRecord>
}
