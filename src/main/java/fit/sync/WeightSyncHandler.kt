/*
 * Reconciles the app's stored weight with the weight read back from Google Fit by acting as the
 * RecordCallback for the read. Equal values end the sync. A newer local reading is written to Fit
 * in kilograms, but only if sync is enabled and a signed-in account exists. Otherwise a positive
 * Fit reading goes back through onRecord. The insert result arrives later on the main thread
 * through InsertWeightSuccess or InsertWeightFailure.
 */
package fit.sync

import android.content.Context
import android.util.Log
import analytics.Analytics
import app.fitness.helper.GoogleFitDataManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.tasks.TaskExecutors
import util.AssetReader

class WeightSyncHandler(
    private val weightData: WeightInfo,
    private val context: Context,
    private val callback: SyncListener
) : RecordCallback {

    override fun onRecordFound(info: WeightInfo) {
        val localWeight = weightData.weight
        val googleWeight = info.weight
        // Float equality is exact, so only identical weights stop here; 70.0 against 70.01 still
        // goes on to the timestamp check.
        if (localWeight == googleWeight) {
            Log.d(
                "GoogleFitDataManager",
                "app和GoogleFit的体重数据相等，无需同步，$weightData"
            )
            return
        }


        val localTime = weightData.time
        val googleTime = info.time
        //此处，只允许最新的数据向Google Fit中写
        if (localTime > googleTime) {
            val dataSample = GoogleFitDataManager.instance
            val account = GoogleSignIn.getLastSignedInAccount(context)
            //未获取到账号信息或未打开同步功能前，不进行操作
            if (!AssetReader.isFitEnabled(context) || account == null) {
                return
            }
            try {
                Log.d(
                    "GoogleFitDataManager",
                    "将app的体重数据写入GoogleFit，weight = $localWeight, time = $localTime"
                )
                Analytics.logEvent(context, "Insert weight to fit", "start")
                // Weight is written without conversion, and the local timestamp serves as both
                // start and end of the point.
                val dataSet = dataSample.buildFloatDataSet(
                    context,
                    DataType.TYPE_WEIGHT,
                    localWeight, localTime, localTime
                )
                //将DataSet中所有的DataPoint插入到Google Fit中
                val task = Fitness.getHistoryClient(context, account).insertData(dataSet)
                //设置成功和失败的监听
                val success = InsertWeightSuccess<Void>(localWeight, localTime, context, callback)
                val failure = InsertWeightFailure(context)
                task.let {
                    it.addOnSuccessListener(TaskExecutors.MAIN_THREAD, success)
                    it.addOnFailureListener(TaskExecutors.MAIN_THREAD, failure)
                }
            } catch (e: Exception) {
                // Failures while building the data set or starting the insert are only logged and
                // sent to analytics, and the listener is not told.
                Log.e("GoogleFitDataManager", "error", e)
                Analytics.logEvent(context, "Insert weight to fit", "error, " + e.message)
            }
        } else if (googleWeight > 0) {
            //成功从 GoogleFit中读取到数据
            Log.d(
                "GoogleFitDataManager",
                "将GoogleFit的体重数据传给app，$info"
            )
            // Reached only when the Fit timestamp is not older than the local one and the Fit
            // weight is positive; any other case reports nothing.
            callback.onRecord(info)
        }
    }

}
