package toast

import android.app.Activity
import android.content.Context
import android.widget.Toast

/** Short toasts for the app's messages. */
object ToastHelper {
    @JvmStatic
    fun show(context: Context, resId: Int) {
        // resId must name a string resource, because Toast looks the text up itself.
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun show(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    /** The look of a Pudding toast with this message and icon. */
    @JvmStatic
    fun buildConfig(message: String, activity: Activity, iconRes: Int, onHidden: (() -> Unit)?): ToastConfig {
        // A new config on every call. onHidden may be null.
        return ToastConfig(message, activity, iconRes, onHidden)
    }
}
