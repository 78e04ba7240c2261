package app.listener2

import android.graphics.Color
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import billing.store.PurchaseStore
import com.android.billing.data.SkuDetail
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.PremiumActivity

class PremiumQuarterPriceLambda(private val activity: PremiumActivity) : (ConstraintLayout) -> Unit {
    override fun invoke(bound: ConstraintLayout) {
        activity.findViewById<ConstraintLayout>(R.id.hot_card).isSelected = true
        activity.findViewById<ConstraintLayout>(R.id.best_card).isSelected = false
        activity.findViewById<TextView>(R.id.trial_title).isSelected = false
        activity.findViewById<ConstraintLayout>(R.id.trial_card).isSelected = false
        activity.findViewById<TextView>(R.id.trial_title).setTextColor(Color.WHITE)
        val sub: SkuDetail? = PurchaseStore.getSkuDetail("coach.leap.fitness.home.workout.training.sub.quarter")
        val text = sub?.price ?: "$14.99"
        activity.findViewById<TextView>(R.id.iap_intro).text = activity.getString(R.string.quarter_sub_desc, text)
    }
}
