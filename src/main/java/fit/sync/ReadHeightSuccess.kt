/*
 * Pulls the first height point out of a Google Fit history read and passes it to the listener in
 * centimetres with its millisecond timestamp. Anything that goes wrong along the way is caught,
 * for example a result that is not a DataReadResponse or a data set with no points. In that case
 * the listener gets a default HeightInfo instead, so it is still called.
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

class ReadHeightSuccess<TResult>(
    private val context: Context,
    private val listener: HeightReadListener?
) : OnSuccessListener<TResult>{
    //返回值是 DataReadResponse 类型
    override fun onSuccess(result: TResult) {
        try {
            result as DataReadResponse
            val dataSet = result.getDataSet(DataType.TYPE_HEIGHT)
            //只取第一个数据点
            val dataPoint = dataSet.dataPoints[0]
            val type = dataSet.dataSource.dataType
            // The first field of the data set's type is read as the height value in metres.
            val field = type.fields[0]
            //height 是float类型，保存时的单位是米，读取时需要乘以一百
            val height = dataPoint.getValue(field).asFloat()
            // The timestamp comes from the same first point. For example, 1.755 m becomes
            // HeightInfo(175, time), because toInt truncates the fraction of a centimetre.
            val time = dataSet.dataPoints[0].getTimestamp(TimeUnit.MILLISECONDS)

            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Languages.currentLocale)
            val date = Date(time)
            Log.d("GoogleFitDataManager", "get data -> height = $height m (${formatter.format(date)})")
            Analytics.logEvent(context, "Get height from fit", "success")
            // height单位是米，转成厘米
            //time 保存在Google Fit中的时间
            listener?.onHeightRead(HeightInfo((height * 100).toInt(), time))
        } catch (e: Exception) {
            e.printStackTrace()
            Analytics.logEvent(context, "Get height from fit", "error, " + e.message)
            listener?.onHeightRead(HeightInfo())
        }
    }
}
