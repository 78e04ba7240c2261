/*
 * Shows a drink-reminder popup with a subtitle from notificationSubtitleRes, a close icon and an
 * action button wired to alert listeners. When DrinkModelCenter has a drink ad view, an ad is
 * shown in wt_ad_layout. The ad is attached in onCreate and destroyed in onDestroy through the
 * same shared instance. Views are looked up through findCachedView and kept in viewCache.
 */
package com.zaldadex.workout.waterplan.activity

import analytics.Analytics
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import util.CoroutineUtils
import coach.leap.fitness.home.workout.training.R
import com.google.gson.internal.notificationSubtitleRes
import androidx.appcompat.app.AppCompatActivity
import display.DensityUtils
import drink.DrinkModelCenter
import drink.DrinkAdView
import app.settings.widget.AlertButtonListener
import app.settings.widget.AlertCloseListener

class DrinkReminderActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(CoroutineUtils.wrapContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wt_activity_drink)

        // Touches outside the window leave the activity open.
        setFinishOnTouchOutside(false)
        Analytics.logEvent(this,"popup_drink_show","")
        val hourStr = getString(notificationSubtitleRes())

        (findCachedView(R.id.wt_alert_subtitle) as TextView).text = hourStr

        (findCachedView(R.id.wt_alert_close_iv) as ImageView).setOnClickListener(
            AlertCloseListener(
                this,
                2
            )
        )
        (findCachedView(R.id.wt_alert_dialog_btn) as LinearLayout).setOnClickListener(
            AlertButtonListener(
                this,
                1
            )
        )

        //load ad
        val bannerAdItem: DrinkAdView? = DrinkModelCenter.getInstance(this).drinkView
        // With no drink ad view, the ad layout is left untouched.
        if (bannerAdItem != null) {
            val adLayout = findCachedView(R.id.wt_ad_layout) as FrameLayout
            bannerAdItem.attachTo(this, adLayout)
        }
    }

    override fun onDestroy() {
        // The ad is torn down through the same shared instance that supplied it in onCreate,
        // before the activity's own destroy runs.
        DrinkModelCenter.getInstance(this).drinkView?.destroyAd(this)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        val layoutParams = window.attributes
        // On every start, the width in the window attributes is set to the screen width.
        layoutParams.width = DensityUtils.getScreenWidth(this)
    }


    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Only views that are found get cached, so a missing id is looked up again with findViewById
     * on every call.
     */
    fun findCachedView(id: Int) = viewCache.get(id) ?: run {
        findViewById<View?>(id)?.also { viewCache.put(id, it) }
    }

}
