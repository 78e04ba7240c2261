/*
 * Hosts the water tracker screen in content_watertracker_fl. It loads the goal fragment when
 * WaterPlanPrefs.moduleEnable is true and the locked fragment otherwise. onCreate lays the content
 * under a transparent status bar, logs which screen was shown and forwards the "extra_from" intent
 * extra to the fragment. onNewIntent loads a root fragment only when neither fragment is already
 * present. On destroy, while shouldReleaseAd is set, the shared drink view is asked to load an ad.
 */
package com.zaldadex.workout.waterplan.activity

import analytics.Analytics
import me.yokeyword.fragmentation.SupportActivity as BaseFragmentActivity
import me.yokeyword.fragmentation.SupportHelper
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import util.CoroutineUtils as BaseLanguageHelper
import coach.leap.fitness.home.workout.training.R
import drink.DrinkModelCenter
import app.prefs.WaterPlanPrefs
import app.drink.WaterTrackerGoalFragment as DrinkFragment
import app.drink.DrinkLockedFragment
import app.util2.AppUtils

class WaterPlanActivity : BaseFragmentActivity() {

    private var shouldReleaseAd: Boolean = true

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(BaseLanguageHelper.wrapContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.wt_activity_water_plan)

        val systemVersion: Int = Build.VERSION.SDK_INT

        //设置全透模式
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        //清除透明状态栏
        val attributes = window.attributes
        // FLAG_TRANSLUCENT_STATUS must be cleared for the statusBarColor set below to take effect.
        // The flags above let the layout extend under the bar and ask for dark status icons.
        attributes.flags = attributes.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS.inv()
        // The attributes object is assigned back to the window so the changed flags are applied.
        window.attributes = attributes

        // Only API level 21 exactly gets the semi-opaque dark bar color; every other level gets a
        // transparent bar.
        if (systemVersion == Build.VERSION_CODES.LOLLIPOP) {
            //设置颜色
            window.statusBarColor = Color.parseColor("#DE484848")
        }else{
            window.statusBarColor = Color.TRANSPARENT
        }

        AppUtils.setLightStatusBar(this)

        // The module flag is read once here and decides both the analytics event and which
        // fragment becomes the root.
        if (WaterPlanPrefs.moduleEnable) {
            Analytics.logEvent(this,"drink_home_show","")
            val from = intent.getStringExtra("extra_from")
            val showFragment = DrinkFragment()
            val args = Bundle()
            // The extra is put into the arguments only when the intent carries it.
            if (from != null) {
                args.putString("extra_from", from)
            }
            showFragment.arguments = args
            // load as the root fragment, added to the back stack, without animation
            val fragmentDelegate = supportDelegate
            fragmentDelegate.loadRootFragment(
                R.id.content_watertracker_fl,
                showFragment,
                true,
                false
            )
        } else {
            // A missing extra becomes "", so both the analytics event and the fragment argument
            // always get a value.
            val from = intent.getStringExtra("extra_from")?: ""
            Analytics.logEvent(this,"drink_turnon_show",from)
            val showFragment = DrinkLockedFragment()
            val args = Bundle()
            args.putString("extra_from", from)
            showFragment.arguments = args
            // load as the root fragment, not added to the back stack, without animation
            val fragmentDelegate = supportDelegate
            fragmentDelegate.loadRootFragment(
                R.id.content_watertracker_fl,
                showFragment,
                false,
                false
            )
        }
    }

    override fun onDestroy() {
        if (shouldReleaseAd) {
            // With no drink view available, the call is skipped.
            DrinkModelCenter.getInstance(this).drinkView?.loadAd(this)
        }
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent == null) {
            return
        }

        val drinkFragment = SupportHelper.findFragment(supportFragmentManager, DrinkFragment::class.java)
        val drinkLockFragment =
            SupportHelper.findFragment(supportFragmentManager, DrinkLockedFragment::class.java)
        // If either fragment is already in the fragment manager, the screen is kept as it is,
        // along with its state.
        if (drinkFragment != null || drinkLockFragment != null) {
            return
        }

        if (WaterPlanPrefs.moduleEnable) {
            val from = intent.getStringExtra("extra_from")
            val showFragment = DrinkFragment()
            val args = Bundle()
            if (from != null) {
                args.putString("extra_from", from)
            }
            showFragment.arguments = args
            // Unlike onCreate, neither load here adds the fragment to the back stack, and the
            // locked fragment gets no "extra_from" argument.
            supportDelegate.loadRootFragment(R.id.content_watertracker_fl, showFragment, false, false)
        } else {
            supportDelegate.loadRootFragment(R.id.content_watertracker_fl, DrinkLockedFragment(), false, false)
        }
    }
}
