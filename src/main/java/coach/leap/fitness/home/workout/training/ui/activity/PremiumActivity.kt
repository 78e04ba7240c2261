package coach.leap.fitness.home.workout.training.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseToolbarActivity
import app.dispatch.DispatchRunnable
import app.listener2.PremiumBackPressLambda
import app.listener2.PremiumRestoreLambda
import coach.leap.fitness.home.workout.training.R
import billing.BillingClientManager
import billing.IapCallback
import com.android.billingclient.api.ProductDetails
import coach.leap.fitness.home.workout.training.ui.MainActivity

/**
 * The premium screen: three plan cards (monthly trial, quarterly, yearly best value). Buying is not
 * asks the billing service for the plan; the billing stand-in finds no product, so nothing is paid.
 * Opened at the start of the app (from 0 guide, 10 splash), closing it goes on to the main screen.
 */
class PremiumActivity : BaseToolbarActivity() {

    companion object {
        const val EXTRA_FROM = "from"
        const val EXTRA_TITLE = "title"
        const val SKU_YEAR = "premium_yearly"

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
        findViewById<View>(R.id.purchase_btn).setOnClickListener { purchase() }
        selectBestCard()
        findViewById<View>(R.id.pulseLayout).post(DispatchRunnable(this, 7))
    }

    /** Asks the billing service for the chosen plan; without a product there is nothing to buy. */
    fun purchase() {
        BillingClientManager.getInstance().querySkuDetails(this, listOf(SKU_YEAR), "subs", object : IapCallback {
            override fun onError(error: String) = showNotAvailable()
            override fun onInitFailed(errorMessage: String) = showNotAvailable()
            override fun onSkuDetailsQueried(list: List<ProductDetails>?) {
                if (list.isNullOrEmpty()) showNotAvailable()
            }
        })
    }

    /** A verified purchase: the paywall closes and, when it stood at the start of the app, the main screen opens. */
    fun onPurchaseSuccess() {
        val from = intent.getIntExtra(EXTRA_FROM, -1)
        if (from == 0 || from == 10) {
            MainActivity.launch(this, "", 0, 0)
        }
        finish()
    }

    private fun showNotAvailable() {
        Toast.makeText(this, R.string.premium_not_available, Toast.LENGTH_SHORT).show()
    }

    fun findViewCached(id: Int): View? = findViewById(id)

    override fun onBackPressed() {
        val from = intent.getIntExtra(EXTRA_FROM, -1)
        if (from == 0 || from == 10) {
            MainActivity.launch(this, "", 0, 0)
        }
        super.onBackPressed()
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
