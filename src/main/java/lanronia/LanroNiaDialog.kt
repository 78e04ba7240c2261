/*
 * Builds a dialog from the adjust_dialog_round layout, with a title, a message and two text
 * buttons, and forwards button clicks to a DialogActionListener. The constructor inflates and
 * fills the view, hands both buttons to shared click dispatchers and creates the AlertDialog with
 * a transparent window background. Nothing is displayed until show() is called, and show() then
 * also sets the dialog's width.
 */
package lanronia

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.listener2.ViewClickHandler
import app.listener2.ViewClickListener
import coach.leap.fitness.home.workout.training.R
import dialog.ThemedAlertBuilder
import display.DensityUtils

class LanroNiaDialog(
    private val context: Context,
    title: String,
    info: String,
    posText: String,
    negText: String,
    @JvmField val listener: DialogActionListener
) {
    /**
     * Assigned in init, so it is non-null after construction unless creating the dialog throws.
     */
    @JvmField var dialog: AlertDialog? = null

    init {
        // Inflating with a null parent means the root's layout params are not applied; the dialog
        // window sizes the view.
        val dialogView = LayoutInflater.from(context).inflate(R.layout.adjust_dialog_round, null)
        val tv_title: TextView = dialogView.findViewById(R.id.tv_title)
        val tv_info: TextView = dialogView.findViewById(R.id.tv_info)
        val btn_pos: TextView = dialogView.findViewById(R.id.btn_pos)
        val btn_neg: TextView = dialogView.findViewById(R.id.btn_neg)
        tv_title.text = title
        tv_info.text = info
        btn_pos.text = posText
        btn_neg.text = negText

        // Each button closes the dialog, then tells the listener (the dispatchers' cases 25 and 22).
        btn_pos.setOnClickListener(ViewClickHandler(this, 25))
        btn_neg.setOnClickListener(ViewClickListener(this, 22))

        // let returns the result of create(), which becomes the dialog.
        dialog = ThemedAlertBuilder(context).let {
            it.setView(dialogView)
            it.create()
        }
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    /**
     * The listener that receives the button clicks. Both implementations in this package act only
     * in onPositive and leave onNegative empty.
     */
    interface DialogActionListener {
        fun onPositive()

        fun onNegative()
    }

    fun show() {
        try {
            // The width is set after show(), once the dialog's window exists and has been laid
            // out.
            dialog?.show()
            // The dialog takes 85% of the screen width.
            dialog?.window?.attributes = dialog?.window?.attributes?.apply {
                // On a 1080 px wide screen this gives (1080 * 0.85f).toInt() = 918 px; toInt
                // truncates any fraction.
                width = (DensityUtils.getScreenWidth(context) * 0.85f).toInt()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
