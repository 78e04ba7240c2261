/*
 * Handles a successful weight insert into Google Fit. It logs the weight in kilograms with its
 * timestamp, formatted in the current app locale, and records an analytics success. It then tells
 * the optional SyncListener that the sync finished.
 */
package fit.sync

import android.content.Context
import android.util.Log
import analytics.Analytics
import app.locale.Languages
import com.google.android.gms.tasks.OnSuccessListener
import java.text.SimpleDateFormat
import java.util.Date

class InsertWeightSuccess<TResult>(private val weight: Float,
                                   private val time: Long,
                                   private val context: Context,
                                   private val callback: SyncListener?
) : OnSuccessListener<TResult>{
    override fun onSuccess(result: TResult) {
        // The cast only checks that the Task result is Void or null, and the value is not used
        // afterwards.
        result as Void?
        val formatter = SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss",
            Languages.currentLocale
        )
        val date = Date(time)
        Log.d(
            "GoogleFitDataManager", "weight = " + weight + ", time = " + formatter.format(
                date
            ) + ", 数据插入成功！"
        )
        Analytics.logEvent(context, "Insert weight to fit", "success")
        callback?.onSynced()
    }
}
