// Stands for com.google.android.gms.fitness.data.DataSet (play-services-fitness, not served):
// data points of one data source.
package com.google.android.gms.fitness.data

class DataSet private constructor(val dataSource: DataSource, points: List<DataPoint>) {
    val dataPoints: List<DataPoint> = points.toList()

    val dataType: DataType
        get() = dataSource.dataType

    val isEmpty: Boolean
        get() = dataPoints.isEmpty()

    class Builder internal constructor(private val dataSource: DataSource) {
        private val points = ArrayList<DataPoint>()

        fun add(dataPoint: DataPoint): Builder {
            require(dataPoint.dataSource.dataType == dataSource.dataType) {
                "Conflicting data types found ${dataPoint.dataType.name} vs ${dataSource.dataType.name}"
            }
            points.add(dataPoint)
            return this
        }

        fun build(): DataSet = DataSet(dataSource, points)
    }

    override fun toString(): String = "DataSet{$dataSource $dataPoints}"

    companion object {
        @JvmStatic
        fun builder(dataSource: DataSource): Builder = Builder(dataSource)

        @JvmStatic
        fun create(dataSource: DataSource): DataSet = DataSet(dataSource, emptyList())
    }
}
