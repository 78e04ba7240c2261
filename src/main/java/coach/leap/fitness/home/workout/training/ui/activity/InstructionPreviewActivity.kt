package coach.leap.fitness.home.workout.training.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.base.SwipeBackActivity
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.MainActivity
import com.zaldadex.workout.framework.data.WorkoutSp
import com.google.gson.internal.g_2
import com.cylalor.workouthelper.utils.WorkoutProgressSp
import configuration.ActivityConfigurator
import app.fitness.helper.FitnessHelper
import app.guide.PlanInstructionFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import preparation.ActivityPreparer
import app.subscription.SubscriptionPrefs
import app.util2.AppUtils
import app.listener2.ClickDispatcher3
import storage.WorkoutRepository as LocalizedPlanLoader
import kotlin.coroutines.CoroutineContext

class InstructionPreviewActivity : SwipeBackActivity(), CoroutineScope {
    @JvmField var isPremium = false
    @JvmField var showRenew = false
    private var returnFromPremium = false
    private val scope = AppUtils.createIoScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val timeExtra: Long by lazy { intent.getLongExtra(EXTRA_PLAN_ID, 0L) }
    private val boolExtra: Boolean by lazy { intent.getBooleanExtra(EXTRA_SHOW_START, true) }

    override fun getLayoutResId(): Int {
        return R.layout.activity_instruction_preview
    }

    override fun initData() {
        isPremium = SubscriptionPrefs.isSubscribed
        launch {
            val plan = LocalizedPlanLoader.load(this@InstructionPreviewActivity, timeExtra) ?: return@launch
            findViewById<TextView>(R.id.tv_title).text = plan.title
            findViewById<ImageView>(R.id.iv_banner).setImageResource(FitnessHelper.instanceD.getPlanCoverRes(plan.planId))
        }
    }

    override fun initListeners() {
        ActivityConfigurator.attach(this)
        ActivityPreparer.attach(this)

        AppUtils.setTransparentStatusBar(this, false)
        AppUtils.addStatusBarPaddingAndHeight(findViewById<FrameLayout>(R.id.ly_top), true)

        replaceFragment(
            R.id.ly_fragment,
            PlanInstructionFragment.newInstance(timeExtra, true, false)
        )

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.btn_start).setOnClickListener(ClickDispatcher3(this, 4))
        findViewById<TextView>(R.id.btn_start).visibility = if (boolExtra) View.VISIBLE else View.GONE
        if (boolExtra && !isPremium && SubscriptionPrefs.subscribedInPass) {
            showRenew = true
            findViewById<TextView>(R.id.btn_start).text = getString(R.string.renew_your_subscription)
        }
    }

    fun startWorkout() {
        val rootWorkoutId = timeExtra
        val oldRootWorkoutId = WorkoutSp.currPlanId
        WorkoutSp.currPlanId = rootWorkoutId
        WorkoutSp.planStartTime = System.currentTimeMillis()
        WorkoutProgressSp.resetProgress(oldRootWorkoutId)

        val from = g_2.c("", "")
        MainActivity.launch(this@InstructionPreviewActivity, from, 0, 1)
        finish()
    }

    fun openPremium() {
        val rootWorkoutId = timeExtra
        val oldRootWorkoutId = WorkoutSp.currPlanId
        WorkoutSp.currPlanId = rootWorkoutId
        WorkoutSp.planStartTime = System.currentTimeMillis()
        WorkoutProgressSp.resetProgress(oldRootWorkoutId)
        returnFromPremium = true
        PremiumActivity.launch(this, 3)
    }

    override fun onDestroy() {
        AppUtils.cancelScope(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (returnFromPremium) {
            returnFromPremium = false
            isPremium = SubscriptionPrefs.isSubscribed
            if (isPremium) {
                startWorkout()
            }
        }
    }

    companion object Launcher {
        /** The plan id and whether Start shows (their own keys: the lost ones were both ""). */
        const val EXTRA_PLAN_ID = "plan_id"
        const val EXTRA_SHOW_START = "show_start"

        fun start(context: Context, time: Long, showRenew: Boolean) {
            val intent = Intent(context, InstructionPreviewActivity::class.java)
            intent.putExtra(EXTRA_PLAN_ID, time)
            intent.putExtra(EXTRA_SHOW_START, showRenew)
            context.startActivity(intent)
        }
    }
}
