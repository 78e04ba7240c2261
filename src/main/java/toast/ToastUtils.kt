package toast

import android.app.Activity
import coach.leap.fitness.home.workout.training.R
import com.brinevo.pudding.Pudding

/** A Pudding banner with a message and an icon over the current screen. */
object ToastUtils {
    @JvmStatic
    fun show(activity: Activity, message: String, iconRes: Int) {
        // Any exception from creating or showing the banner is printed and dropped. The caller
        // never sees it, and no banner shows.
        try {
            Pudding.create(activity, ToastHelper.buildConfig(message, activity, iconRes, null)).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun showSuccessToast(activity: Activity, message: String) = show(activity, message, R.drawable.icon_toast_success)

    @JvmStatic
    fun showFailedToast(activity: Activity, message: String) = show(activity, message, R.drawable.icon_toast_alert)
}
