package app.listener2

import android.graphics.Color
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.billing.PriceHelper
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.PremiumActivity

class PremiumSelectionUpdater(private val activity: PremiumActivity) : (ConstraintLayout) -> Unit {
    override fun invoke(bound: ConstraintLayout) {
        activity.findViewById<ConstraintLayout>(R.id.trial_card).isSelected = true
        activity.findViewById<TextView>(R.id.trial_title).isSelected = true
        activity.findViewById<TextView>(R.id.trial_title).setTextColor(Color.BLACK)
        activity.findViewById<ConstraintLayout>(R.id.best_card).isSelected = false
        activity.findViewById<ConstraintLayout>(R.id.hot_card).isSelected = false
        val intro = activity.findViewById<TextView>(R.id.iap_intro)
        val msg = if (PriceHelper.hasNoIntroPrice()) {
            activity.getString(
                R.string.month_sub_desc_old_user,
                PriceHelper.getMonthlyPrice(),
                PriceHelper.getMonthlyPrice()
            )
        } else {
            activity.getString(
                R.string.month_sub_desc_new_user,
                PriceHelper.getMonthlyPrice(),
                PriceHelper.getIntroPrice()
            )
        }
        intro.text = msg
    }
}
