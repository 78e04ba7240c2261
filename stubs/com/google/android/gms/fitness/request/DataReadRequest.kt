// Stands for com.google.android.gms.fitness.request.DataReadRequest (play-services-fitness, not
// served): which data types to read over which time span.
package com.google.android.gms.fitness.request

import com.google.android.gms.fitness.data.DataType
import java.util.concurrent.TimeUnit

class DataReadRequest private constructor(
    val dataTypes: List<DataType>,
    val startTimeMillis: Long,
    val endTimeMillis: Long,
    val limit: Int
) {
    class Builder {
        private val dataTypes = ArrayList<DataType>()
        private var start = 0L
        private var end = 0L
        private var limit = 0

        fun read(dataType: DataType) = apply { dataTypes.add(dataType) }
        fun setTimeRange(start: Long, end: Long, unit: TimeUnit) = apply {
            this.start = unit.toMillis(start)
            this.end = unit.toMillis(end)
        }
        fun setLimit(limit: Int) = apply { this.limit = limit }

        /**
         * This stub builds any request, while the library rejects one with no data type or without
         * a valid time range.
         */
        fun build(): DataReadRequest = DataReadRequest(dataTypes.toList(), start, end, limit)
    }
}
