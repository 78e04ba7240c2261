// Stands for com.google.android.gms.fitness.result.DataReadResponse (play-services-fitness, not
// served): the data sets a history read returned.
package com.google.android.gms.fitness.result

import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType

class DataReadResponse(val dataSets: List<DataSet>) {
    /** The data set of that type; an empty one when the read returned none. */
    fun getDataSet(dataType: DataType): DataSet =
        dataSets.firstOrNull { it.dataType == dataType }
            ?: DataSet.create(DataSource.Builder().setDataType(dataType).build())
}
