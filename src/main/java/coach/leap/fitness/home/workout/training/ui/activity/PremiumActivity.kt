package coach.leap.fitness.home.workout.training.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseToolbarActivity
import app.dispatch.DispatchRunnable
import app.listener2.PremiumBackPressLambda
import app.listener2.PremiumLaunchLambda
import app.listener2.PremiumPrivacyLambda
import app.listener2.PremiumPurchaseClickLambda
import app.listener2.PremiumQuarterPriceLambda
import app.listener2.PremiumRestoreLambda
import app.listener2.PremiumSelectionUpdater
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.MainActivity

/**
 * The premium screen: three plan cards (monthly trial, quarterly, yearly best value), each showing
 * its store price below them when chosen; buy and restore go through the billing service (the
 * stand-in: not supported, nothing owned).
 * Opened at the start of the app (from 0 guide, 10 splash), closing it goes on to the main screen.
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

        /**
         * Same as start with no title, for callers that have only a source screen.
         */
        @JvmStatic
        fun launch(context: Context, from: Int) = start(context, from, null)
    }

    override fun getLayoutResId(): Int = R.layout.activity_premium

    override fun initViews() {
        val back = PremiumBackPressLambda(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { back(it as ImageView) }
        val best = PremiumRestoreLambda(this)
        findViewById<ConstraintLayout>(R.id.best_card).setOnClickListener { best(it as ConstraintLayout) }
        val trial = PremiumSelectionUpdater(this)
        findViewById<ConstraintLayout>(R.id.trial_card).setOnClickListener { trial(it as ConstraintLayout) }
        val quarter = PremiumQuarterPriceLambda(this)
        findViewById<ConstraintLayout>(R.id.hot_card).setOnClickListener { quarter(it as ConstraintLayout) }
        val buy = PremiumPurchaseClickLambda(this)
        findViewById<TextView>(R.id.purchase_btn).setOnClickListener { buy(it as TextView) }
        val restore = PremiumLaunchLambda(this)
        findViewById<TextView>(R.id.tv_restore).setOnClickListener { restore(it as TextView) }
        val privacy = PremiumPrivacyLambda(this)
        findViewById<TextView>(R.id.tv_privacy).setOnClickListener { privacy(it as TextView) }
        // The yearly card is the default choice, set before anything is tapped, so exactly one
        // card starts selected.
        selectBestCard()
        // Posted so the kind 7 task runs once the pulse layout is attached and laid out, not while
        // initViews is still running.
        findViewById<View>(R.id.pulseLayout).post(DispatchRunnable(this, 7))
    }

    /** A verified purchase: the paywall closes and, when it stood at the start of the app, the main screen opens. */
    fun onPurchaseSuccess() {
        // -1 when no source was passed; that is neither 0 nor 10, so the screen only closes.
        val from = intent.getIntExtra(EXTRA_FROM, -1)
        if (from == 0 || from == 10) {
            // When the paywall was the first screen of the app, closing it alone would leave
            // nothing behind it, so the main screen opens first.
            MainActivity.launch(this, "", 0, 0)
        }
        finish()
    }

    fun findViewCached(id: Int): View? = findViewById(id)

    override fun onBackPressed() {
        // Same rule as onPurchaseSuccess; keep the two source checks alike.
        val from = intent.getIntExtra(EXTRA_FROM, -1)
        if (from == 0 || from == 10) {
            MainActivity.launch(this, "", 0, 0)
        }
        // The main screen is started before super finishes this one.
        super.onBackPressed()
    }

    /** Marks the yearly card as the chosen plan. */
    fun selectBestCard() {
        // The other two cards and the trial title are cleared so only one plan shows as chosen;
        // whatever selects another card has to clear this one the same way.
        findViewById<ConstraintLayout>(R.id.best_card).isSelected = true
        findViewById<ConstraintLayout>(R.id.hot_card).isSelected = false
        findViewById<ConstraintLayout>(R.id.trial_card).isSelected = false
        findViewById<TextView>(R.id.trial_title).isSelected = false
        findViewById<TextView>(R.id.iap_intro).setText(R.string.premium_year_desc)
    }
}
