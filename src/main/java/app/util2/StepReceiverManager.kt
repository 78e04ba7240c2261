package app.util2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Message
import android.util.Log
import app.steps.util.AppUtils
import app.steps.util.StepUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import coach.leap.fitness.home.workout.training.data.AppSp
import common.StatusReceiver
import prefs.SettingsPrefs

class StepReceiverManager(@JvmField var activity: Activity?) : StatusReceiver.Listener {

    @JvmField
    var receiver: StatusReceiver<StepReceiverManager>? = null
    @JvmField
    var listener: StepListener? = null

    interface StepListener {
        fun onStepsChanged(steps: Int)
    }

    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                if (activity == null) return

                val intent = Intent(ACTION_REQ_DATA)
                intent.setPackage(activity!!.packageName)
                activity!!.sendBroadcast(intent)
            }
        }
    }

    init {
        if (activity != null && isStepEnabled()) {
            receiver = StatusReceiver(this)
            val filter = IntentFilter(ACTION_STEP_UPDATE)
            LocalBroadcastManager.getInstance(activity!!).registerReceiver(receiver!!, filter)
            startServiceIfNeeded(activity)
            handler.sendEmptyMessageDelayed(1, 100)
        }
    }

    override fun onStatusReceived(context: Context, action: String?, intent: Intent?) {
        if (ACTION_STEP_UPDATE == action) {
            Log.e(
                com.google.gson.internal.g_2.c("", ""),
                com.google.gson.internal.g_2.c("", "") + StepUtils.totalSteps
            )
            listener?.onStepsChanged(StepUtils.totalSteps)
        }
    }

    fun release() {
        listener = null
        if (activity == null) return

        if (receiver != null) {
            LocalBroadcastManager.getInstance(activity!!).unregisterReceiver(receiver!!)
        }
        activity = null
    }

    companion object {
        /**
         * The status request and the step update (their own names: the lost ones were both "").
         * The counter answers the request with its status; NotificationService mirrors each
         * status into StepUtils and sends the update locally.
         */
        const val ACTION_REQ_DATA = "com.zaldadex.pedometer.ACTION_BROADCAST_REQ_DATA"
        const val ACTION_STEP_UPDATE = "ACTION_LOCAL_BROADCAST_STEP_UPDATE"

        @JvmStatic
        fun startServiceIfNeeded(context: Context?) {
            if (context == null) return

            val isPaused = AppSp.isStepPaused
            if (isPaused) {
                return
            }

            if (!StepUtils.isCounterServiceRunning(context)) {
                StepUtils.startCounterService(context, null)
            }
        }

        @JvmStatic
        fun isStepEnabled(): Boolean {
            return AppSp.openStepDone
        }

        @JvmStatic
        fun setStepGoal(context: Context?, newGoal: Int) {
            AppSp.stepGoal = newGoal

            context ?: return
            val prefs = StepUtils.getCounterPrefs(context) as SettingsPrefs
            val editor = prefs.edit()
            val oldGoal = prefs.preferences.getInt("key_goal", 6000)
            if (newGoal > oldGoal) {
                editor.putInt("key_con_not_now_counter", 0)
                editor.putInt("key_con_goal_counter", 0)
                editor.putLong("key_nearly_goal_date", -1)
                AppUtils.getInstance().appendLog(
                    context,
                    "new goal $newGoal, old goal $oldGoal"
                )
            }

            if (oldGoal != newGoal) {
                editor.putInt("key_goal", newGoal)
                editor.apply()
                val intent = Intent("com.zaldadex.pedometer.BROADCAST_EXTRA_CONFIG")
                intent.setPackage(context.packageName)
                context.sendBroadcast(intent)
                StepUtils.broadcastConfig(context, -1)
            }
        }


        @JvmStatic
        fun setStepEnabled(context: Context?, enable: Boolean) {
            AppSp.openStepDone = enable
            if (enable) {
                startServiceIfNeeded(context)
            } else {
                StepUtils.stopCounting(context)
            }
        }
    }
}
