package app.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.dispatch.DispatchRunnable
import app.iap.util.BaseBottomSheetDialog
import app.listener2.ClickDispatcher
import app.listener2.ViewClickListener
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.data.AppSp
import com.google.android.material.bottomsheet.BottomSheetBehavior

class GiftDialog(
    val dialogContext: Context,
    val premium: Boolean,
) : BaseBottomSheetDialog(dialogContext) {

    companion object {
        val zero = 0
    }

    var title: String? = null

    init {
        val view = layoutInflater.inflate(R.layout.layout_gift_dialog, null)
        setContentView(view)

    }

    override fun setContentView(view: View) {
        super.setContentView(view)

        val parent = view.parent
        if (parent != null) {
            val behavior = BottomSheetBehavior.from(parent as View)
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                // once the user starts dragging, force the sheet back to fully expanded
                override fun onStateChanged(view: View, i: Int) {
                    if (i == BottomSheetBehavior.STATE_DRAGGING) behavior.setState(
                        BottomSheetBehavior.STATE_EXPANDED
                    )
                }

                override fun onSlide(view: View, v: Float) {}
            })
        } else {
            throw NullPointerException(
                com.google.gson.internal.g_2.c(
                    "",
                    ""
                )
            )
        }


        findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener(ClickDispatcher(this, 19))
        findViewById<TextView>(R.id.tv_open)!!.setOnClickListener(ViewClickListener(this, 16))

        if (!premium) {
            findViewById<TextView>(R.id.tv_title)!!.text = dialogContext.getString(R.string.hey, AppSp.instance.userName)
            findViewById<TextView>(R.id.tv_tip)!!.text = dialogContext.getString(R.string.have_a_gift)
        } else {
            findViewById<TextView>(R.id.tv_title)!!.text = dialogContext.getString(R.string.enjoy_exercises)
            findViewById<TextView>(R.id.tv_tip)!!.text = dialogContext.getString(R.string.go_premium_with_speciacl_offer)
        }
        val giftView = findViewById<ImageView>(R.id.iv_gift)
        giftView?.post(DispatchRunnable(giftView, 12))

    }
}
