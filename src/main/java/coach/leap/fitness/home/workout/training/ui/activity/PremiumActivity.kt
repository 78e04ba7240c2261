package coach.leap.fitness.home.workout.training.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseToolbarActivity
import app.listener2.PremiumBackPressLambda
import app.listener2.PremiumRestoreLambda
import coach.leap.fitness.home.workout.training.R

/**
 * The premium screen: three plan cards (monthly trial, quarterly, yearly best value). Buying is not
 * wired here; the billing stand-in answers "not paid".
 */
class PremiumActivity : BaseToolbarActivity() {

    companion object {
        const val EXTRA_FROM = "from"
        const val EXTRA_TITLE = "title"

        /** from: which screen opened the paywall; title: the workout or feature that led here. */
        @JvmStatic
        fun start(context: Context, from: Int, title: String?) {
            context.startActivity(
                Intent(context, PremiumActivity::class.java)
                    .putExtra(EXTRA_FROM, from)
                    .putExtra(EXTRA_TITLE, title)
            )
        }

        @JvmStatic
        fun launch(context: Context, from: Int) = start(context, from, null)
    }

    override fun getLayoutResId(): Int = R.layout.activity_premium

    override fun initViews() {
        val back = PremiumBackPressLambda(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { back(it as ImageView) }
        val best = PremiumRestoreLambda(this)
        findViewById<ConstraintLayout>(R.id.best_card).setOnClickListener { best(it as ConstraintLayout) }
        selectBestCard()
    }

    /** Marks the yearly card as the chosen plan. */
    fun selectBestCard() {
        findViewById<ConstraintLayout>(R.id.best_card).isSelected = true
        findViewById<ConstraintLayout>(R.id.hot_card).isSelected = false
        findViewById<ConstraintLayout>(R.id.trial_card).isSelected = false
        findViewById<TextView>(R.id.trial_title).isSelected = false
        findViewById<TextView>(R.id.iap_intro).setText(R.string.premium_year_desc)
    }
}
