/*
 * Shows a swipe-back screen whose TabLayout is bound to a ViewPager of pages from
 * HistoryPagerAdapter, one page per entry in tabTitles. Tab styling goes through highlightTab and
 * dimTab: both put a custom text view on a tab and recolor it. A selection listener calls them on
 * every change, and initListeners calls them once for the starting page. The open methods with
 * default bodies are hooks that the list adapters reach through their context, so subclasses can
 * supply workout names and images. Any result returned to this activity emits a history refresh
 * event.
 */
package com.zaldadex.daily.detail.workouts

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.TextUtils
import android.widget.TextView
import analytics.Analytics
import app.base.SwipeBackActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.locale.Languages
import app.workout.list.BaseMultiItem
import app.workout.list.ItemStatus
import app.workouthistory.HistoryPagerAdapter
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.MyWorkoutDataDetailActivity
import com.zaldadex.daily.detail.workouts.adapter.HistoryMultiAdapter
import com.zaldadex.daily.detail.workouts.adapter.RecentAdapter
import com.zaldadex.workout.data.model.RecentWorkout
import com.zaldadex.workout.data.model.Workout
import com.google.android.material.tabs.TabLayout
import eventbus.EventBus
import kotlinx.android.synthetic.main.activity_workout_data_detail.*

open class WorkoutDataDetailActivity : SwipeBackActivity() {

    // Lazy, so getString runs only once the activity has resources. The type check is on the
    // runtime instance, so a MyWorkoutDataDetailActivity gets two tabs with no recent page, and
    // every other instance gets three.
    private val tabTitles: Array<String> by lazy {
        if (this is MyWorkoutDataDetailActivity) {
            arrayOf(
                getString(R.string.report_center_title),
                getString(R.string.history)
            )
        } else {
            arrayOf(
                getString(R.string.report_center_title),
                getString(R.string.history),
                getString(R.string.recent)
            )
        }
    }

    companion object {
        /**
         * Fallback page index, used only when the intent has no
         * "workout_history_detail_pager_index" extra.
         */
        const val defaultPage = 0
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_workout_data_detail
    }

    override fun initViews() {
        setToolbarTitle(getString(R.string.workouts).uppercase(Languages.currentLocale))
        setupStatusBar()
    }

    override fun initListeners() {
        Analytics.logEvent(this, "count_workout_show", "")
        tabTitles.forEach {
            tabLayout.addTab(tabLayout.newTab())
        }
        viewPager.adapter = HistoryPagerAdapter(
            supportFragmentManager,
            tabTitles
        )
        // With a limit of 2, all three pages stay created while switching tabs.
        viewPager.offscreenPageLimit = 2
        // setupWithViewPager rebuilds the tabs from the adapter, so the listener and the styling
        // below must run after it to act on the final Tab objects.
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab) {
                dimTab(this@WorkoutDataDetailActivity, tab)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                highlightTab(this@WorkoutDataDetailActivity, tab)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        // This local shadows the companion constant, which only serves as the default. An extra of
        // 1 opens the history page.
        val defaultPage = intent.getIntExtra("workout_history_detail_pager_index", defaultPage)
        viewPager.currentItem = defaultPage

        // Set up custom tab layout
        for (i in 0..2) {
            // The loop runs over indices 0 to 2 even when there are only two tabs. getTabAt then
            // gives null for index 2, and both styling methods skip a null tab through tab?.let.
            // Highlighting the start page also logs its analytics event.
            if (i == defaultPage) {
                highlightTab(
                    this,
                    tabLayout.getTabAt(defaultPage)
                )
            } else {
                dimTab(this, tabLayout.getTabAt(i))
            }
        }
    }

    // Installs custom_tab_layout_text on first use, so the text1 lookup depends on that layout
    // holding android.R.id.text1. Sets the main text color and bold Lato, then logs an event
    // chosen by tab position. Positions above 2 map to an empty name and log nothing.
    fun highlightTab(context: Context, tab: TabLayout.Tab?) {
        tab?.let {
            if (it.customView == null) it.setCustomView(R.layout.custom_tab_layout_text)
            val text = it.customView!!.findViewById<TextView>(android.R.id.text1)
            text.let {
                it.setTextColor(ContextCompat.getColor(context, R.color.daily_main_text_color))
                with(it) {
                    ellipsize = TextUtils.TruncateAt.END
                    maxLines = 1
                    typeface = Typeface.create(
                        ResourcesCompat.getFont(context, R.font.lato_regular),
                        Typeface.BOLD
                    )
                }
            }

            val analytics = when (it.position) {
                0 -> "count_workout_sum"
                1 -> "count_workout_his"
                2 -> "count_workout_rec"
                else -> ""
            }
            if (analytics.isNotEmpty()) {
                Analytics.logEvent(this@WorkoutDataDetailActivity, analytics, "")
            }
        }
    }

    // Same custom-view setup as highlightTab, but with the sub text color and regular weight, and
    // no analytics.
    fun dimTab(context: Context, tab: TabLayout.Tab?) {
        tab?.let {
            if (it.customView == null) it.setCustomView(R.layout.custom_tab_layout_text)
            val text = it.customView!!.findViewById<TextView>(android.R.id.text1)
            text.let {
                it.setTextColor(ContextCompat.getColor(context, R.color.daily_sub_text_color))
                with(it) {
                    ellipsize = TextUtils.TruncateAt.END
                    maxLines = 1
                    typeface = ResourcesCompat.getFont(context, R.font.lato_regular)
                }
            }
        }
    }

    open fun onDataRefresh(){
    }

    open fun createHistoryAdapter(dataList: List<BaseMultiItem>): HistoryMultiAdapter = HistoryMultiAdapter(dataList)
    open fun createRecentAdapter(dataList: List<RecentWorkout>): RecentAdapter = RecentAdapter(dataList)

    // Default name returned for every workout. HistoryMultiAdapter and RecentAdapter call this
    // through their context.
    open fun getWorkoutName(workoutId: Long, day: Int, showDay: Boolean) = "Increase Height"

    // The adapters read isIdle on this result: an idle status sets position as an image resource,
    // and any other status loads label as an image path.
    open fun getItemStatus(workoutId: Long): ItemStatus {
        return ItemStatus("")
    }

    open fun isHistoryEditable(adapter: HistoryMultiAdapter): Boolean {
        return false
    }

    open fun onWorkoutSelected(workout: Workout) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Emitted for every result, whatever the requestCode or resultCode.
        EventBus.getInstance().emit("daily_history_refresh")
    }
}
