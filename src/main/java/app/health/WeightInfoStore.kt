/*
 * Keeps the daily weight history as a JSON array in HealthPreferences, with an in-memory cache
 * that getWeights rebuilds sorted by date. updateWeight and saveWeights rewrite the stored array
 * and reset the cache so the next read re-parses it; all three are synchronized on the object.
 * fetchHeight and fetchWeight start a thread that seeds a sync handler with the stored value and
 * asks the Google Fit history client for one record, with listeners on the main thread.
 * WeightCallback feeds weight records it receives back into updateWeight.
 */
package app.health

import android.content.Context
import android.util.Log
import com.zaldadex.workout.health.UserWeightInfo
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.data.DataType
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Comparator
import java.util.Date
import java.util.concurrent.TimeUnit
import fit.sync.HeightSyncCallback
import fit.sync.HeightSyncHandler
import fit.sync.HeightInfo
import fit.sync.ReadHeightFailure
import fit.sync.ReadHeightSuccess
import fit.sync.ReadWeightFailure
import fit.sync.ReadWeightSuccess
import fit.sync.SyncListener
import fit.sync.WeightInfo
import fit.sync.WeightSyncHandler
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.tasks.TaskExecutors
import util.AssetReader
import calendar.CalendarUtils
import collections.CollectionUtils
import analytics.Analytics

object WeightInfoStore {
    @JvmStatic
    fun getInstance() = this

    /** Records the last entered weight as today's weight record. */
    fun save(context: Context) {
        val now = System.currentTimeMillis()
        // Date and modifyTime are both now, so this replaces any existing record for today's
        // calendar day.
        updateWeight(now, HealthPreferences.getLastInputWeight().toDouble(), now)
    }

    @JvmField
    var weights = mutableListOf<UserWeightInfo>()

    @Synchronized
    fun getWeights(): List<UserWeightInfo> {
        // Because empty means unloaded, an empty stored history is re-parsed on every call.
        if (weights.size > 0) {
            return weights
        }
        weights = mutableListOf()
        val weightsInfoStr: String = HealthPreferences.getWeightsPref()
        try {
            val dataArray = JSONArray(weightsInfoStr)
            for (i in 0 until dataArray.length()) {
                val data = dataArray.getJSONObject(i)
                val date = data.getLong("date")
                val weight = data.getDouble("weight")
                // Records without modifyTime get 0.
                val modifyTime = if (data.has("modifyTime")) data.getLong("modifyTime") else 0L
                // Zero or negative weights are dropped from the cache but stay in the stored JSON.
                if (weight > 0) {
                    weights.add(UserWeightInfo(weight, date, modifyTime))
                }
            }
        } catch (e: java.lang.Exception) {
            // A parse error keeps whatever records were read before it; malformed JSON yields an
            // empty list.
            e.printStackTrace()
        }
        //排序
        Collections.sort(weights, WeightComparator())
        return weights
    }
    @Synchronized
    fun updateWeight(date: Long, weight: Double, modifyTime: Long): Boolean {
        // A zero weight is ignored yet reported as success.
        if (weight == 0.0) {
            return true
        }
        // The last-input weight follows only records newer than the stored time; that time is
        // written by saveWeights, not here.
        if (modifyTime > HealthPreferences.getLastInputWeightTimePref()) {
            HealthPreferences.setLastInputWeight(weight.toFloat())
        }
        val weightsInfoStr: String = HealthPreferences.getWeightsPref()
        var dataArray: JSONArray
        val weights: MutableList<UserWeightInfo> = ArrayList<UserWeightInfo>()
        try {
            dataArray = JSONArray(weightsInfoStr)
            // Holds the index of the last record on the same calendar day as date, or -1; if
            // several match, only the last is replaced.
            var hasCurrentDate = -1
            for (i in 0 until dataArray.length()) {
                val data = dataArray.getJSONObject(i)
                val date2 = data.getLong("date")
                val weight2 = data.getDouble("weight")
                val modifyTime2 = if (data.has("modifyTime")) data.getLong("modifyTime") else 0L
                val calDateA: Calendar = Calendar.getInstance()
                calDateA.setTimeInMillis(date2)
                val calDateB: Calendar = Calendar.getInstance()
                calDateB.setTimeInMillis(date)
                // Compares year, month and day in the default time zone, so 23:30 and 00:10 the
                // next day count as different days.
                if (calDateA.get(Calendar.YEAR) == calDateB.get(Calendar.YEAR) &&
                    calDateA.get(Calendar.MONTH) == calDateB.get(Calendar.MONTH) &&
                    calDateA.get(Calendar.DAY_OF_MONTH) == calDateB.get(Calendar.DAY_OF_MONTH)
                ) {
                    hasCurrentDate = i
                }
                weights.add(UserWeightInfo(weight2, date2, modifyTime2))
            }
            // With no match the new record is appended, leaving the array unsorted; getWeights
            // sorts on load.
            dataArray = if (hasCurrentDate == -1) {
                dataArray.put(
                    JSONObject().put("date", date).put("weight", weight)
                        .put("modifyTime", modifyTime)
                )
            } else {
                // The replaced day's record moves to the end; the rest keep their stored order,
                // including zero-weight entries.
                weights.removeAt(hasCurrentDate)
                weights.add(UserWeightInfo(weight, date, modifyTime))
                val dataArrayNew = JSONArray()
                for ((weight1, date1, modifyTime1) in weights) {
                    dataArrayNew.put(
                        JSONObject().put("date", date1).put("weight", weight1)
                            .put("modifyTime", modifyTime1)
                    )
                }
                dataArrayNew
            }
            HealthPreferences.setWeightsPref(dataArray.toString())
            //更新缓存
            this.weights = mutableListOf()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            // When the stored JSON fails to parse, nothing is written, though the last-input
            // weight set above stays changed.
            return false
        }
        return true
    }

    @Synchronized
    @Throws(JSONException::class)
    fun saveWeights(weights: MutableList<UserWeightInfo>) {
        //排序
        Collections.sort(weights, WeightComparator())
        // An empty list writes nothing, leaving the stored history and last-input prefs unchanged.
        if (weights.isEmpty()) return
        //从老到新排序，所以最后一条为最新的
        val temp = CollectionUtils.last(weights)
        HealthPreferences.setLastInputWeight(temp.weight.toFloat())
        HealthPreferences.setLastInputWeightTimePref(temp.modifyTime)
        val dataArray = JSONArray()
        for ((weight1, date, modifyTime) in weights) {
            dataArray.put(
                JSONObject().put("date", date).put("weight", weight1)
                    .put("modifyTime", modifyTime)
            )
        }
        HealthPreferences.setWeightsPref(dataArray.toString())
        //更新缓存
        this.weights.clear()
    }

    /**
     * Orders by ascending date; a null on either side compares as 0.
     */
    class WeightComparator : Comparator<Any?> {
        override fun compare(o1: Any?, o2: Any?): Int {
            val lhs = o1 as UserWeightInfo?
            val rhs = o2 as UserWeightInfo?
            return if (lhs == null || rhs == null) {
                0
            } else if (lhs.date >= rhs.date) {
                1
            } else {
                -1
            }
        }
    }

    private class HeightCallback : HeightSyncCallback {
        override fun onSynced() {
        }

        override fun onHeightFromFit(v: HeightInfo) {
            // Fit's height is stored as the last input height.
            HealthPreferences.setLastInputHeight(v.height.toFloat())
        }
    }

    class HeightFetcher(private val context: Context) : Runnable {
        override fun run() {
            val h = HeightInfo()
            // Seeds the handler with the stored height truncated to an Int, plus its time.
            h.height = HealthPreferences.getLastInputHeight().toInt()
            h.time = HealthPreferences.getLastInputHeightTimePref()
            val hHandler = HeightSyncHandler(h, context, HeightCallback())
            val account = GoogleSignIn.getLastSignedInAccount(context)

            // Without availability or a signed-in account, the handler gets an empty HeightInfo
            // and no request is sent.
            if (!AssetReader.isAvailable(context) || account == null) {
                Log.e(
                    "GoogleFitDataManager",
                    "当前未连接GoogleFit"
                )
                hHandler.onHeightRead(HeightInfo())
                return
            }
            val cal = Calendar.getInstance()
            cal.setTime(Date())
            val endTime = cal.getTimeInMillis()
            Analytics.logEvent(context, "Get height from fit", "start")
            val builder = DataReadRequest.Builder()
            builder.read(DataType.TYPE_HEIGHT)
            // Reads from 1 ms after the epoch up to now, at most one record.
            builder.setTimeRange(1L, endTime, TimeUnit.MILLISECONDS) //最少一毫秒
            builder.setLimit(1)
            val readRequest = builder.build()
            val task = Fitness.getHistoryClient(context, account)
                .readData(readRequest)
            // Listeners run on the main thread although run() executes on a background thread.
            val executor = TaskExecutors.MAIN_THREAD
            task.addOnSuccessListener(executor, ReadHeightSuccess(context, hHandler))
            task.addOnFailureListener(executor, ReadHeightFailure(context, hHandler))
        }
    }

    private class WeightCallback : SyncListener {
        override fun onSynced() {}
        override fun onRecord(v: WeightInfo) {
            // Converts Fit's kilograms to pounds; 70 kg becomes about 154.32 lb.
            val weight = 2.2046226218487757 * v.weight
            val appWeightCal: Calendar = Calendar.getInstance()
            appWeightCal.timeInMillis = v.time
            // Normalizes the record date to local midnight while modifyTime keeps the original
            // reading time; an 08:45 reading is dated 00:00:00.000 that day.
            appWeightCal.set(Calendar.HOUR_OF_DAY, 0)
            appWeightCal.set(Calendar.MINUTE, 0)
            WeightInfoStore.updateWeight(
                CalendarUtils.setFieldsAndGetMillis(appWeightCal, Calendar.SECOND, 0, Calendar.MILLISECOND, 0),
                weight,
                v.time
            )
        }
    }

    class WeightFetcher(private val context: Context) : Runnable {
        override fun run() {
            val wlist: List<UserWeightInfo> = getWeights()
            val w = WeightInfo()
            if (!wlist.isEmpty()) {
                //1lb = 0.45359237公斤
                w.weight = (wlist[wlist.size - 1].weight * 0.45359237).toFloat()
                // Sends modifyTime rather than the record date as the time.
                w.time = wlist[wlist.size - 1].modifyTime
            }
            // An empty history leaves w at its default values.
            val wHandler = WeightSyncHandler(w, context, WeightCallback())

            val account = GoogleSignIn.getLastSignedInAccount(context)
            if (!AssetReader.isAvailable(context) || account == null) {
                Log.e(
                    "GoogleFitDataManager",
                    "当前未连接GoogleFit"
                )
                // Passes a fresh WeightInfo, not the seeded w.
                wHandler.onRecordFound(WeightInfo())
                return
            }
            val cal = Calendar.getInstance()
            cal.setTime(Date())
            val endTime = cal.getTimeInMillis()
            Analytics.logEvent(context, "Get weight from fit", "start")
            val builder = DataReadRequest.Builder()
            builder.read(DataType.TYPE_WEIGHT)
            builder.setTimeRange(1L, endTime, TimeUnit.MILLISECONDS) //最少一毫秒
            builder.setLimit(1)
            val readRequest = builder.build()
            val task = Fitness.getHistoryClient(context, account)
                .readData(readRequest)
            val executor = TaskExecutors.MAIN_THREAD
            task.addOnSuccessListener(executor, ReadWeightSuccess(context, wHandler))
            task.addOnFailureListener(executor, ReadWeightFailure(context, wHandler))
        }
    }

    fun fetchHeight(context: Context) {
        // Each call starts a new thread; concurrent calls are not merged.
        val t = Thread(HeightFetcher(context))
        t.start()
    }

    /**
     * 刷新最新体重数据
     */
    fun fetchWeight(context: Context) {
        val t = Thread(WeightFetcher(context))
        t.start()
    }
}
