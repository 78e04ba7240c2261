// Stands for com.google.android.gms.fitness.data.DataPoint (play-services-fitness, not served):
// values of a data source's type over a time interval (kept in nanoseconds).
package com.google.android.gms.fitness.data

import java.util.concurrent.TimeUnit

class DataPoint private constructor(val dataSource: DataSource) {
    private val values = dataSource.dataType.fields.associateWith { Value(it.format) }
    private var startNanos = 0L
    private var endNanos = 0L

    val dataType: DataType
        get() = dataSource.dataType

    fun getValue(field: Field): Value =
        values[field] ?: throw IllegalArgumentException("$field not a field of ${dataType.name}")

    fun setTimestamp(timestamp: Long, unit: TimeUnit): DataPoint {
        endNanos = unit.toNanos(timestamp)
        return this
    }

    fun setTimeInterval(startTime: Long, endTime: Long, unit: TimeUnit): DataPoint {
        startNanos = unit.toNanos(startTime)
        endNanos = unit.toNanos(endTime)
        return this
    }

    fun getTimestamp(unit: TimeUnit): Long = unit.convert(endNanos, TimeUnit.NANOSECONDS)
    fun getStartTime(unit: TimeUnit): Long = unit.convert(startNanos, TimeUnit.NANOSECONDS)
    fun getEndTime(unit: TimeUnit): Long = unit.convert(endNanos, TimeUnit.NANOSECONDS)

    override fun toString(): String = "DataPoint{${values.values} @ $startNanos-$endNanos}"

    companion object {
        @JvmStatic
        fun create(dataSource: DataSource): DataPoint = DataPoint(dataSource)
    }
}
