package app.dialogs

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.listener2.ClickDispatcher2
import coach.leap.fitness.home.workout.training.R

/**
 * The second step of rating (ClickDispatcher2 type 21 builds and shows it): asks for a rating on
 * the store. Its button opens the app's store page; its close button is ClickDispatcher2 type 19.
 */
class RateStoreDialog(@JvmField val context: Context) {
    @JvmField
    var dialog: AlertDialog? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_rate_store_dialog, null)
        view.findViewById<View>(R.id.iv_rate_store_close).setOnClickListener(ClickDispatcher2(this, 19))
        view.findViewById<View>(R.id.tv_rate_go).setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
            dialog?.dismiss()
        }
        dialog = AlertDialog.Builder(context).setView(view).create()
    }
}
