/*
 * Pulls the first weight point out of a Google Fit history read and passes it to the listener in
 * kilograms, unconverted, with its millisecond timestamp. A wrong result type, a data set with no
 * points or any other exception is caught. In that case a default WeightInfo is passed instead, so
 * the listener is still called.
 */
package fit.sync

import android.content.Context
import android.util.Log
import analytics.Analytics
import app.locale.Languages
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.result.DataReadResponse
import com.google.android.gms.tasks.OnSuccessListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

class ReadWeightSuccess<TResult>(
    private val context: Context,
    private val listener: RecordCallback?
) : OnSuccessListener<TResult> {
    override fun onSuccess(result: TResult) {
        try {
            //返回值是 DataReadResponse 类型
            result as DataReadResponse
            val dataSet = result.getDataSet(DataType.TYPE_WEIGHT)
            //只取第一个数据点
            val dataPoint = dataSet.dataPoints[0]
            val type = dataSet.dataSource.dataType
            // The first field of the data set's type is taken as the weight value.
            val field = type.fields[0]
            //weight 是float类型，保存时的单位是千克
            val weight = dataPoint.getValue(field).asFloat()
            val time = dataSet.dataPoints[0].getTimestamp(TimeUnit.MILLISECONDS)

            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Languages.currentLocale)
            val date = Date(time)
            Log.d(
                "GoogleFitDataManager",
                "get data -> weight = $weight kg (${formatter.format(date)})"
            )
            Analytics.logEvent(context, "Get weight from fit", "success")
            // Unlike height, the weight needs no unit change, so 72.5 kg from Fit becomes
            // WeightInfo(72.5f, time).
            listener?.onRecordFound(WeightInfo(weight, time))
        } catch (e: Exception) {
            e.printStackTrace()
            Analytics.logEvent(context, "Get weight from fit", "error, " + e.message)
            listener?.onRecordFound(WeightInfo())
        }
    }
}
