/*
 * Uploads local workouts to Google Fit, one session per workout, each carrying a single calories
 * data point. Workouts are sorted by ascending end time. Those ending at or before the saved sync
 * time, or not ending after they start, are skipped. Each insert blocks on a latch until its
 * completion listener fires. A success advances and persists the sync time, and the first failure
 * ends the loop. Every outcome is posted to the ConnectCallback on the main looper: onSynced when
 * nothing needed uploading, onMessage on a failure or exception, and onSyncSuccess otherwise.
 */
package fit.sync

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import app.fitness.helper.GoogleFitDataManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.data.Session
import com.google.android.gms.fitness.request.SessionInsertRequest
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import coach.leap.fitness.home.workout.training.R
import util.AssetReader
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class SyncWorkoutsTask(
    private val context: Context,
    private val callback: ConnectCallback?
) : Runnable {
    private val TAG = "GoogleFitDataManager"

    override fun run() {
        try {
            val preferences = context.getSharedPreferences("GoogleFit_Sp", Context.MODE_PRIVATE)
            // Defaults to 0 when never saved, so any workout with a positive end time can qualify.
            var lastSyncTime = preferences.getLong("google_fit_last_update_time", 0L)
            //获取运动记录
            val allWorkouts = GoogleFitDataManager.sessionStore?.getWorkouts() ?: mutableListOf()
            //按运动结束时间从小到大排序
            val workoutList = allWorkouts.sortedWith(Comparator { o1, o2 ->
                AssetReader.compareLong(o1.endTime, o2.endTime)
            })

            // With no workouts at all, onSynced is posted to the main thread, like every other
            // outcome below, and the run ends.
            if (workoutList.isEmpty()) {
                Handler(Looper.getMainLooper()).post(object : Runnable {
                    override fun run() {
                        callback?.onSynced()
                    }
                })
                return
            }

            //遍历所有运动记录，将每条summaryData填入Session中插入Google Fit
            //对于每条summaryData，一旦插入失败直接退出
            var isOnMessage = false
            // isOnMessage turns true once any workout passes the filters. isOnSyncFailed and
            // errorMessage record the first failed insert; they are written by the completion
            // listener and read only after the latch releases.
            var isOnSyncFailed = false
            var errorMessage = ""

            loop@ for (summaryData in workoutList) {
                // The list ascends by end time and lastSyncTime rises after each success, so
                // already uploaded workouts are skipped. For example, with lastSyncTime 1000, an
                // end time of 1000 is skipped and 1001 is sent.
                if (summaryData.endTime <= lastSyncTime) {
                    continue
                }
                //Google Fit中运动的end time应大于运动的start time
                if (summaryData.endTime <= summaryData.startTime) {
                    continue
                }
                isOnMessage = true

                val fitName = summaryData.fitName
                // A blank Fit name falls back to the app name, and a blank Fit type falls back to
                // the activity "calisthenics".
                val name = if (fitName.isNullOrEmpty()) {
                    context.getString(R.string.app_name)
                } else {
                    fitName
                }
                val fitType = summaryData.fitType
                val sessionType =
                    if (fitType.isNullOrEmpty()) "calisthenics" else fitType
                val startTime = summaryData.startTime
                val endTime = summaryData.endTime
                val calories = summaryData.calories

                val builder = Session.Builder()
                // The name is checked against both the 100 and the 1000 character limits because
                // it is also used as the description. A require failure throws
                // IllegalArgumentException, which the outer catch reports through onMessage,
                // ending the whole run.
                require(name.length <= 100) {
                    String.format(
                        "Session name cannot exceed %d characters",
                        100
                    )
                }
                builder.setName(name)
                require(name.length <= 1000) {
                    String.format(
                        "Session description cannot exceed %d characters",
                        1000
                    )
                }
                builder.setDescription(name)

                // The end time in milliseconds is used as the session identifier, so an end time
                // of 5000 gives "5000", and two workouts ending in the same millisecond share an
                // identifier.
                val identifier = summaryData.endTime.toString()
                require(TextUtils.getTrimmedLength(identifier) > 0)
                builder.setIdentifier(identifier)


                builder.setActivity(sessionType)
                builder.setStartTime(startTime, TimeUnit.MILLISECONDS)
                builder.setEndTime(endTime, TimeUnit.MILLISECONDS)

                val session = builder.build()

                val packageName: String = context.getPackageName()

                //数据来源
                val builder2 = DataSource.Builder()
                    .setDataType(DataType.TYPE_CALORIES_EXPENDED)
                // A raw calories source owned by this app's package carries the workout's calories
                // as a float.
                val dataSource = builder2.setAppPackageName(packageName)
                    .setType(DataSource.TYPE_RAW)
                    .build()

                val dataPoint = DataPoint.create(dataSource)
                dataPoint.getValue(Field.FIELD_CALORIES).setFloat(calories.toFloat())
                dataPoint.setTimestamp(endTime, TimeUnit.MILLISECONDS)

                // The point is stamped at the workout end and also spans start to end, converted
                // to nanoseconds, so 1500 ms becomes 1500000000 ns.
                val startTimeNanos = TimeUnit.MILLISECONDS.toNanos(startTime)
                val endTimeNanos = TimeUnit.MILLISECONDS.toNanos(endTime)
                dataPoint.setTimeInterval(startTimeNanos, endTimeNanos, TimeUnit.NANOSECONDS)
                val dataSet = DataSet.builder(dataSource).add(dataPoint).build()

                //将session和DataSet的所有的DataPoint放入到一个SessionInsertRequest中
                val insertRequest = SessionInsertRequest.Builder()
                    .setSession(session)
                    .addDataSet(dataSet)
                    .build()

                // These options only serve to pick the account passed to the sessions client
                // below.
                val fitnessOptions = FitnessOptions.builder()
                    .addDataType(DataType.TYPE_ACTIVITY_SEGMENT, FitnessOptions.ACCESS_WRITE)
                    .build()

                //用CountDownLatch等待插入结果
                var success = false
                // A latch with count 1 turns the asynchronous insert into a blocking step.
                // Workouts therefore go up strictly in order, and a failure stops the loop before
                // the next insert starts.
                val countDownLatch = CountDownLatch(1)
                val account = GoogleSignIn.getAccountForExtension(context, fitnessOptions)
                Fitness.getSessionsClient(context, account).insertSession(insertRequest)
                    .addOnCompleteListener(object : OnCompleteListener<Void> {
                        override fun onComplete(result: Task<Void>) {
                            // Written on the listener's thread; the loop reads it only after await
                            // returns, once countDown has run.
                            success = result.isSuccessful
                            if (success) {
                                Log.d(TAG, "Workout insert was successful!")

                            } else {
                                Log.d(
                                    TAG,
                                    "Workout insert was error!",
                                    result.exception
                                )

                                // An exception without a message leaves errorMessage empty.
                                errorMessage = result.exception?.message ?: ""

                            }
                            countDownLatch.countDown()
                        }

                    })

                // await has no timeout. The listener is added without an executor, so it is
                // delivered on the main thread, and this run must execute on another thread to
                // ever get past this point.
                countDownLatch.await()

                // On the first failure, lastSyncTime stays at the previous workout and the
                // remaining workouts are not attempted.
                if (!success) {
                    isOnSyncFailed = true
                    Log.d(TAG, name + " -- 同步失败 -- " + summaryData)
                    break@loop
                }

                //插入成功后，更新最后同步时间
                Log.d(TAG, name + " -- 同步成功 -- " + summaryData)
                // Progress is saved after each success rather than once at the end, so a later
                // failure or exception keeps the workouts already uploaded.
                lastSyncTime = summaryData.endTime
                AssetReader.saveLastSyncTime(context, lastSyncTime)

            }

            // isOnMessage false means every workout was filtered out, which is reported the same
            // way as an empty list.
            if (!isOnMessage) {
                Handler(Looper.getMainLooper()).post(object : Runnable {
                    override fun run() {
                        callback?.onSynced()
                    }
                })
            } else {
                if (isOnSyncFailed) {
                    Handler(Looper.getMainLooper()).post(object : Runnable {
                        override fun run() {
                            callback?.onMessage(errorMessage)
                        }
                    })
                } else {
                    Handler(Looper.getMainLooper()).post(object : Runnable {
                        override fun run() {
                            callback?.onSyncSuccess()
                        }
                    })
                }
            }
        } catch (e: Exception) {
                e.printStackTrace()
                // Any exception, including a failed require, is reported through onMessage with
                // its message, or an empty string if it has none.
                Handler(Looper.getMainLooper()).post(object : Runnable {
                    override fun run() {
                        callback?.onMessage(e.message ?: "")
                    }
                })
        } catch (e: Error) {
                // Errors are only printed and no callback is posted, so the caller gets no
                // outcome.
                e.printStackTrace()
        }


    }
}
