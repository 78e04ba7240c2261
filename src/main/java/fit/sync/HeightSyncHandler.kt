/*
 * Reconciles the app's stored height with the height read back from Google Fit by acting as the
 * read listener and comparing the two. Equal values end the sync. A newer local reading is written
 * to Fit, but only if sync is enabled and a signed-in account exists. Otherwise a positive Fit
 * reading is handed back through onHeightFromFit. The insert result arrives later on the main
 * thread through InsertHeightSuccess or InsertHeightFailure.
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

class HeightSyncHandler(
    private val heightData: HeightInfo,
    private val context: Context,
    private val callback: HeightSyncCallback
) : HeightReadListener {

    override fun onHeightRead(info: HeightInfo) {
        val localHeight = heightData.height
        val googleHeight = info.height
        // Equal heights stop here whatever the timestamps, so neither a write nor any callback
        // happens.
        if (localHeight == googleHeight) {
            Log.d(
                "GoogleFitDataManager",
                "app和GoogleFit的身高数据相等，无需同步，$heightData"
            )
            return
        }


        val localTime = heightData.time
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
                    "将app的身高数据写入GoogleFit，height = $localHeight, time = $localTime"
                )
                Analytics.logEvent(context, "Insert height to fit", "start")
                // The local height is in centimetres and Fit stores metres, so 175 is written as
                // 1.75f, with the local timestamp as both start and end of the point.
                val dataSet = dataSample.buildFloatDataSet(
                    context,
                    DataType.TYPE_HEIGHT,
                    localHeight / 100f, localTime, localTime
                )
                //将DataSet中所有的DataPoint插入到Google Fit中
                val task = Fitness.getHistoryClient(context, account).insertData(dataSet)
                //设置成功和失败的监听
                val success = InsertHeightSuccess<Void?>(localHeight, localTime, context, callback)
                val failure = InsertHeightFailure(context)
                task.let {
                    it.addOnSuccessListener(TaskExecutors.MAIN_THREAD, success)
                    it.addOnFailureListener(TaskExecutors.MAIN_THREAD, failure)
                }
            } catch (e: Exception) {
                // Failures while building the data set or starting the insert are only logged and
                // sent to analytics, and the callback is not told.
                Log.e("GoogleFitDataManager", "error", e)
                Analytics.logEvent(context, "Insert height to fit", "error, " + e.message)
            }
        } else if (googleHeight > 0) {
            //成功从 GoogleFit中读取到数据
            Log.d(
                "GoogleFitDataManager",
                "将GoogleFit的身高数据传给app，$info"
            )
            // Reached only when the Fit timestamp is not older than the local one and the Fit
            // height is positive; any other case reports nothing.
            callback.onHeightFromFit(info)
        }
    }

}
