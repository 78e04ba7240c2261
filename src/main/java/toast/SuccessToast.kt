package toast

import android.app.Activity
import android.widget.Toast

/** A short toast confirming that something went well (e.g. "finished N times this week"). */
fun showSuccessToast(activity: Activity, message: String) {
    // Shown for Toast.LENGTH_SHORT, with the message exactly as given and no resource lookup.
    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
}
