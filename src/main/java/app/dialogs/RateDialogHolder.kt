package app.dialogs

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.listener2.ClickDispatcher
import app.listener2.ClickDispatcher2
import coach.leap.fitness.home.workout.training.R

/**
 * The "rate us" dialog (shown after a purchase, [from] says where from). Its close button is
 * ClickDispatcher type 18 (dismiss); its rate button is ClickDispatcher2 type 21, which opens
 * [RateStoreDialog] and dismisses this one.
 */
class RateDialogHolder(@JvmField val context: Activity, @JvmField val from: Int) {
    @JvmField
    var dialog: AlertDialog? = null

    fun show() {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_rate_dialog, null)
        view.findViewById<View>(R.id.iv_rate_close).setOnClickListener(ClickDispatcher(this, 18))
        view.findViewById<View>(R.id.tv_rate).setOnClickListener(ClickDispatcher2(this, 21))
        dialog = AlertDialog.Builder(context).setView(view).create()
        dialog?.show()
    }
}
