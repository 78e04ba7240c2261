package toast

import android.app.Activity
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Short message shown over the current screen.
 */
object PuddingToast {
    @JvmStatic
    fun show(activity: Activity, @StringRes textRes: Int) {
        // The string is read from the activity's resources, not the application's.
        Toast.makeText(activity, activity.getString(textRes), Toast.LENGTH_SHORT).show()
    }
}
