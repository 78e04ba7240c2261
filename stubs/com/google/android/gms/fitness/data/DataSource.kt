// Stands for com.google.android.gms.fitness.data.DataSource (play-services-fitness, not served):
// where data points come from (type, app package, raw or derived).
package com.google.android.gms.fitness.data

class DataSource private constructor(
    val dataType: DataType,
    val type: Int,
    val appPackageName: String?,
    val streamName: String
) {
    class Builder {
        private var dataType: DataType? = null
        private var type = TYPE_RAW
        private var appPackageName: String? = null
        private var streamName = ""

        fun setDataType(dataType: DataType) = apply { this.dataType = dataType }
        fun setType(type: Int) = apply { this.type = type }
        fun setAppPackageName(packageName: String) = apply { this.appPackageName = packageName }
        fun setStreamName(streamName: String) = apply { this.streamName = streamName }

        fun build(): DataSource {
            val type = checkNotNull(dataType) { "Must set data type" }
            return DataSource(type, this.type, appPackageName, streamName)
        }
    }

    override fun toString(): String = "DataSource{${dataType.name}:$appPackageName:$streamName}"

    companion object {
        const val TYPE_RAW = 0
        const val TYPE_DERIVED = 1
    }
}
