/*
 * Shows a bottom sheet offering premium, with text chosen by whether the user is premium and
 * whether an hour has passed since AppConfig.firstOpenTime. The init block inflates the layout and
 * hands it to setContentView, whose override wires the close and open buttons, fills the title,
 * tip and open texts, and queues the gift animation.
 */
package coach.leap.fitness.home.workout.training.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.IapActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cytevex.widget.picker.WorkoutBottomSheetDialog
import leapapp.data.AppConfig
import leapapp.dialog.GiftSheetCallback
import leapapp.helper.GiftAnimRunnable

class GiftDialog(val mContext: Context, private val premiumUser: Boolean) :
    WorkoutBottomSheetDialog(mContext) {

    /**
     * Runs after the constructor properties are assigned, so the setContentView override can
     * already read mContext and premiumUser.
     */
    init {
        val rootView = layoutInflater.inflate(getLayoutId(), null)
        setContentView(rootView)
    }

    fun getLayoutId(): Int {
        return R.layout.layout_gift_dialog
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        val parent = view.parent as View
        val behavior = BottomSheetBehavior.from(parent)
        behavior.setBottomSheetCallback(GiftSheetCallback(behavior))
        findViewById<View>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        findViewById<View>(R.id.tv_open).setOnClickListener {
            IapActivity.start(mContext, 1)
            dismiss()
        }

        val now = System.currentTimeMillis()
        val shareTime = AppConfig.firstOpenTime

        if (premiumUser) {
            // 60 * 60 * 1000 is 3,600,000 ms, one hour; both premium branches set the same title
            // and tip, and only within the first hour does the open button also get the 50% text.
            if (now - shareTime > 60 * 60 * 1000) {
                findViewById<TextView>(R.id.tv_title).text =
                    mContext.getString(R.string.enjoy_exercises)
                findViewById<TextView>(R.id.tv_tip).text =
                    mContext.getString(R.string.go_premium_with_speciacl_offer)
            } else {
                findViewById<TextView>(R.id.tv_title).text =
                    mContext.getString(R.string.enjoy_exercises)
                findViewById<TextView>(R.id.tv_tip).text =
                    mContext.getString(R.string.go_premium_with_speciacl_offer)
                findViewById<TextView>(R.id.tv_open).text =
                    mContext.getString(R.string.save_percent_now_with_excl, "50%")
            }
        } else {
            // After the first hour the title greets AppConfig.userName; within it the tip joins
            // the 50% saving line and the best offer line with no separator.
            if (now - shareTime > 60 * 60 * 1000) {
                findViewById<TextView>(R.id.tv_title).text =
                    mContext.getString(R.string.hey, AppConfig.userName)
                findViewById<TextView>(R.id.tv_tip).text =
                    mContext.getString(R.string.have_a_gift)
            } else {
                findViewById<TextView>(R.id.tv_title).text =
                    mContext.getString(R.string.special_offer_for_new)
                findViewById<TextView>(R.id.tv_tip).text =
                    mContext.getString(R.string.premium_price_save_with_excl, "50%") +
                            mContext.getString(R.string.best_offer)
            }
        }

        // The safe call skips the animation when the layout has no iv_gift view; post runs the
        // runnable later from the view's message queue, not during this call.
        findViewById<ImageView>(R.id.iv_gift)?.apply {
            post(GiftAnimRunnable(this))
        }
    }

}
