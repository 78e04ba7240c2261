package coach.leap.fitness.home.workout.training.ui.activity

import android.content.Intent
import android.graphics.Paint
import android.view.View
import analytics.Analytics
import app.base.BaseToolbarActivity
import app.billing.premiumLimitReached
import app.billing.subscriptionSupported
import app.billing.PriceHelper
import app.listener2.ClickDispatcher3
import app.listener2.ViewClickListener
import billing.BillingClientManager
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.MainActivity
import com.google.gson.internal.g_2
import info.AppInfo
import app.integrity.IntegrityCheck
import kotlinx.android.synthetic.main.activity_new_iap.*
import kotlinx.coroutines.CoroutineScope
import billing.store.PurchaseStore
import startup.LaunchChecker
import app.plan.AppGlobals
import sync.PurchaseSync
import toast.ToastData
import app.util2.AppUtils
import kotlin.coroutines.CoroutineContext

class NewIapActivity : BaseToolbarActivity(),
    CoroutineScope {
    private val coroutineScope = AppUtils.createIoScope()
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext
    private val sourceType: kotlin.Lazy<Int> = lazy { intent.getIntExtra(g_2.c("", ""), 0) }

    override fun initViews() {
        LaunchChecker.check(this)
        IntegrityCheck.check(this)
        initAfterCheck()
    }

    /** What the screen sets up once the signature check has passed. */
    fun initAfterCheck() {
        AppUtils.setTransparentStatusBar(this, false)
        AppUtils.addStatusBarPaddingAndHeight(ivClose, false)
        AppUtils.addStatusBarPaddingAndHeight(ivIapFront, false)

        tv_pay_tip.text = if (subscriptionSupported) {
            getString(
                R.string.free_7_days_trial_then_xx_year,
                PurchaseStore.getSkuDetail("coach.leap.fitness.home.workout.training.yearly")?.price ?: "$59.99"
            )
        } else {
            getString(
                R.string.lifetime_premium,
                PurchaseStore.getSkuDetail("coach.leap.fitness.home.workout.training.lifetime")?.price ?: "$69.99"
            )
        }
        view_btn.setOnClickListener(ClickDispatcher3(this, 7))

        if (premiumLimitReached) {
            ivClose.visibility = View.VISIBLE
        } else {
            ivClose.visibility = View.GONE
        }
        ivClose.setOnClickListener {
            if (premiumLimitReached) {
                openMainAndFinish()
            } else {
                finish()
            }
        }
        AppUtils.addStatusBarPaddingAndHeight(tv_restore, false)
        tv_restore.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        tv_restore.paint.isAntiAlias = true
        tv_restore.setOnClickListener(ViewClickListener(this, 10))

        Analytics.logEvent(this, g_2.c("", ""), AppInfo.getInfo(this))

    }

    fun openMainAndFinish() {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra(g_2.c("", ""), g_2.c("", ""))
        intent.putExtra(g_2.c("", ""), 0)
        intent.putExtra(g_2.c("", ""), 1)
        startActivity(intent)
        finish()
    }

    override fun onBackPressed() {
        if (sourceType.value == 0) {
            if (premiumLimitReached) {
                val intent = Intent(this, MainActivity::class.java)
                intent.putExtra(g_2.c("", ""), g_2.c("", ""))
                intent.putExtra(g_2.c("", ""), 1)
                intent.putExtra(g_2.c("", ""), 0)
                startActivity(intent)
                finish()
            } else finish()

        } else if (sourceType.value == 10) {
            if (premiumLimitReached) {
                openMainAndFinish()
            } else finish()
        } else finish()
    }

    override fun onResume() {
        super.onResume()
        if (!PriceHelper.purchaseEnabled) {
            BillingClientManager.getInstance().refresh()
            PurchaseSync.getInstance().sync(this)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_new_iap
    }

    companion object {
        private val extraKey = g_2.c("", "")
        private val modeKey = g_2.c("", "")
        private val intentTypeKey = g_2.c("", "")
        private val typeSubscribe = g_2.c("", "")
        private val typeLifetime = g_2.c("", "")
        private val entranceNameKey = g_2.c("", "")
        private val arrowTrue = g_2.c("", "")
        private val arrowFalse = g_2.c("", "")
        private val allowBackpress = g_2.c("", "")

        @JvmStatic
        fun onUpgradedToPremium(ctx: NewIapActivity) {
            AppGlobals.toastInfo = ToastData(
                g_2.c("", ""),
                0,
                ctx.getString(R.string.upgraded_to_premium)
            )
            ctx.openMainAndFinish()
        }
    }
}
