package stream

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

/**
 * OK button of the "reinstall" dialog: opens [url], or the app's store page when no url is given,
 * and closes the screen.
 */
class ReinstallClickListener(private val url: String, private val activity: Activity) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // A blank url, including one of only spaces, falls back to this package's store page.
        val target = url.ifBlank { "market://details?id=" + activity.packageName }
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(target)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        activity.finish()
    }
}
