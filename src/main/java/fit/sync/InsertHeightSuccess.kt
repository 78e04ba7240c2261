/*
 * Handles a successful height insert into Google Fit. It logs the height in centimetres with its
 * timestamp, formatted in the current app locale, and records an analytics success. It then tells
 * the optional callback that the sync finished.
 */
package fit.sync

import android.content.Context
import android.util.Log
import analytics.Analytics
import app.locale.Languages
import com.google.android.gms.tasks.OnSuccessListener
import java.text.SimpleDateFormat
import java.util.Date

class InsertHeightSuccess<TResult>(private val height: Int,
                                   private val time: Long,
                                   private val context: Context,
                                   private val callback: HeightSyncCallback?
) : OnSuccessListener<TResult> {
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
            "GoogleFitDataManager", "height = " + height + ", time = " + formatter.format(
                date
            ) + ", 数据插入成功！"
        )
        Analytics.logEvent(context, "Insert height to fit", "success")

        callback?.onSynced()
    }
}
