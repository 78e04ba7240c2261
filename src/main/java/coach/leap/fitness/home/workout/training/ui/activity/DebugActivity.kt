package coach.leap.fitness.home.workout.training.ui.activity

import app.base.BaseToolbarActivity
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.data.AppSp
import coach.leap.fitness.home.workout.training.debug.DebugHelper
import iap.IapSp
import kotlinx.android.synthetic.main.activity_debug.*
import subscription.SubscriptionSp

class DebugActivity : BaseToolbarActivity() {

    override fun initListeners() {
        val sp = AppSp
        switch_debug.isChecked = sp.isDebugMode
        switch_debug.setOnCheckedChangeListener { _, isChecked ->
            AppSp.isDebugMode = isChecked
        }

        switch_always_show_guide.isChecked = sp.isTestMode
        switch_always_show_guide.setOnCheckedChangeListener { _, isChecked ->
            AppSp.isTestMode = isChecked
        }

        switch_support_subscriptions_debug.isChecked = SubscriptionSp.isDebug
        switch_support_subscriptions_debug.setOnCheckedChangeListener { _, isChecked ->
            SubscriptionSp.isDebug = isChecked
        }

        set_progress_to_29.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                DebugHelper.setProgress(this@DebugActivity, 29)
            } else {
                AppSp.removeApnProgressSync()
            }
        }

        set_a_year_exercises.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                DebugHelper.generateYearExercises(this@DebugActivity)
            } else {
                AppSp.removeApnProgressSync()
            }
        }

        quick_complete_exercises.isChecked = sp.isGuideFinished
        quick_complete_exercises.setOnCheckedChangeListener { _, isChecked ->
            AppSp.isGuideFinished = isChecked
            AppSp.isGuideFinishedTmp = isChecked
        }

        ly_ad.setOnClickListener { view ->
            DebugHelper.showAd(view.context)
        }
        ly_abtest.setOnClickListener {
            DebugHelper.showAbTest(this@DebugActivity)
        }
        ly_abtest_local.setOnClickListener {
            DebugHelper.switchLocalAbTest(this@DebugActivity)
        }
        ly_gen_test_steps.setOnClickListener {
            DebugHelper.generateTestSteps(this@DebugActivity)
        }
        ly_gen_test_water.setOnClickListener {
            DebugHelper.generateTestWater(this@DebugActivity)
        }
        ly_test_crash.setOnClickListener {
            throw RuntimeException()
        }

        switch_iap_debug.isChecked = IapSp.isDebug
        switch_iap_debug.setOnCheckedChangeListener { _, isChecked ->
            IapSp.isDebug = isChecked
        }

        ly_dialog_expired.setOnClickListener {
            DebugHelper.showExpiredDialog(this@DebugActivity)
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_debug

    companion object {
        const val INITIAL_VALUE = 0
    }
}
