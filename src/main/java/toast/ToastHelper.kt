package toast

import android.content.Context
import android.widget.Toast

/** Short toasts for the app's messages. */
object ToastHelper {
    @JvmStatic
    fun show(context: Context, resId: Int) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }
}
