/*
 * Handles the reply to the ask screen's confirmation dialog. On confirm, it starts a coroutine in
 * the activity's scope. The coroutine shows a cancelable loading dialog and updates the difficulty
 * for the activity's workout type and day. It then dismisses the loader, shows a reset-to-original
 * toast and finishes the activity. Declining does nothing.
 */
package lanronia

import android.app.ProgressDialog
import measurement.AnalyticsHolder
import coach.leap.fitness.home.workout.training.R
import com.zaldadex.adjustdifficult.ui.LanroNiaAskActivity
import com.zaldadex.adjustdifficult.utils.LanroNiaUtil
import kotlinx.coroutines.launch

class LanroNiaAskListener(private val activity: LanroNiaAskActivity) :
    LanroNiaDialog.DialogActionListener {

    override fun onPositive() {
        activity.launch {
            try {
                // Any earlier progress dialog is dismissed before its reference is replaced.
                activity.dismissProgressDialog()
                activity.progressDialog =
                    ProgressDialog.show(activity, null, activity.getString(R.string.loading))
                activity.progressDialog!!.setCancelable(true)
                LanroNiaUtil.updateDifficulty(
                    activity,
                    activity.workoutType,
                    activity.day
                )
            } catch (e: Exception) {
                e.printStackTrace()
                // If the update throws, the toast and finish are skipped, so the loading dialog
                // stays up until the user cancels it.
                return@launch
            }
            try {
                activity.dismissProgressDialog()
                AnalyticsHolder.adManager?.showToast(
                    activity, activity.getString(R.string.reset_to_original)
                )
                activity.finish()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onNegative() {
    }
}
